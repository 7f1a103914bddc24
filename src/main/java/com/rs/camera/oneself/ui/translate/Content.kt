package com.rs.camera.oneself.ui.translate

/** One translated piece of the picture: the source text and its translation. */
data class Content(val src: String, val dst: String)
