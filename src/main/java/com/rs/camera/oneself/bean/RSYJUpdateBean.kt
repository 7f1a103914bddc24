package com.rs.camera.oneself.bean

/** The server's setting: status 1 when it is on, configValue its JSON. */
data class RSYJUpdateBean(val status: Int, val configValue: String)
