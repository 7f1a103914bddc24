package com.rs.camera.oneself.net

/** The server's reply: a code (200 for the app server, 0 for the AI server), the data, a message. */
data class ApiResponse<T>(val code: Int, val data: T, val message: String?)
