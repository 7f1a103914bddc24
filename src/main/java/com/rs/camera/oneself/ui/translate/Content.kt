package com.rs.camera.oneself.ui.translate

/**
 * One translated text block of a TranslationResponse: the source text and its translation.
 */
data class Content(val src: String?, val dst: String?)
