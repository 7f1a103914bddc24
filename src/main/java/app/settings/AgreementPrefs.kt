package app.settings

import com.rs.camera.oneself.util.SPUtils

/**
 * 协议配置存储
 *
 */
object AgreementPrefs {

    /**
     * 获取协议状态
     *
     * @return true or false
     */
    fun getAgreementStatus(): Boolean {
        // Defaults to false when nothing has been stored, so the agreement counts as not accepted
        // until set.
        return SPUtils.getInstance("app_config").getBoolean("agreement_status", false)
    }

    /**
     * 设置协议状态
     *
     * @param status 状态
     */
    fun setAgreementStatus(status: Boolean) {
        SPUtils.getInstance("app_config").put("agreement_status", status)
    }
}
