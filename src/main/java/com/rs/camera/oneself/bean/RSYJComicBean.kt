package com.rs.camera.oneself.bean

/** The AI server's answer: the request's log id and the result image (Base64). */
data class RSYJComicBean(val log_id: Long, val image: String)
