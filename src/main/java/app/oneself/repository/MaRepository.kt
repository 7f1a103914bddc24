/*
 * Fetches update status for an RSYJUpdateRequest through its DataSource and returns the source's
 * RSYJCommonResultData as it is.
 */
package app.oneself.repository

import app.oneself.repository.datasource.DataSource
import com.rs.camera.oneself.bean.RSYJCommonResultData
import com.rs.camera.oneself.bean.RSYJUpdateBean
import com.rs.camera.oneself.bean.RSYJUpdateRequest

class MaRepository(val mainDatasource: DataSource){
    /**
     * Delegates to getUpdateStatu, so the request goes through safeApiCall before the network
     * service is called.
     */
    suspend fun getUpdate(updateRequest  : RSYJUpdateRequest): RSYJCommonResultData<RSYJUpdateBean> {
        val result = mainDatasource.getUpdateStatu(updateRequest)
        if (result is RSYJCommonResultData.Success) {
        }
        return result
    }
}
