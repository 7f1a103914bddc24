package com.rs.camera.oneself.bean

/** One agreement page: its type (1 privacy, 2 user, 7 SDK list, 8 collected data) and its URL. */
data class RSYJAgreementConfig(val protocolType: Int, val protocolUrl: String)
