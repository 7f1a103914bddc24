package com.rs.camera.oneself.bean

/** The version info inside RSYJUpdateBean.configValue. */
class RSYJUpdateInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
