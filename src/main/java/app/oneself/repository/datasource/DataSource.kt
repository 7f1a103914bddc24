/*
 * Runs the update-check and feedback network requests and maps their responses to
 * RSYJCommonResultData. The entry points getUpdateStatu and feedback wrap the request methods in
 * safeApiCall. Each request method calls the service and turns a response code of 200 into Success
 * carrying response.data.
 */
package app.oneself.repository.datasource

import com.rs.camera.oneself.bean.RSYJCommonResultData
import com.rs.camera.oneself.bean.RSYJFeedback
import com.rs.camera.oneself.bean.RSYJUpdateBean
import com.rs.camera.oneself.bean.RSYJUpdateRequest
import com.rs.camera.oneself.net.RetrofitClient
import com.rs.camera.oneself.util.safeApiCall

import java.io.IOException

class DataSource {
    suspend fun getUpdateStatu(body  : RSYJUpdateRequest): RSYJCommonResultData<RSYJUpdateBean> {
        return safeApiCall{updateStatu(body)}
    }
    suspend fun feedback(beanWm  : RSYJFeedback): RSYJCommonResultData<String> {
        return safeApiCall{requestFeedback(beanWm)}
    }
    suspend fun requestFeedback(feedback  : RSYJFeedback): RSYJCommonResultData<String> {
        // A new RetrofitClient is built on every call, and nothing is kept between requests.
        val apiService = RetrofitClient(2).service
        val response  = apiService.getFeedResult(feedback)
        // Only code 200 counts as success. For example, a 404 yields Error with response.message
        // appended to the text.
        return if (response.code == 200) {
            return RSYJCommonResultData.Success(response.data)
        } else {
            RSYJCommonResultData.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun updateStatu(updateRequest  : RSYJUpdateRequest): RSYJCommonResultData<RSYJUpdateBean> {
        val apiService = RetrofitClient(2).service
        val response  = apiService.getUpdate(updateRequest)
        return if (response.code == 200) {
            RSYJCommonResultData.Success(response.data)
        } else {
            RSYJCommonResultData.Error(IOException("Failed to ad" + response.message))
        }
    }
}
