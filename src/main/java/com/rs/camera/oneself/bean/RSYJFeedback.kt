package com.rs.camera.oneself.bean

/** A feedback message as the server takes it. */
class RSYJFeedback {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 0
}
