/*
 * Holds one translation result: the language pair, content items, summary strings and an image
 * string.
 */
package com.rs.camera.oneself.ui.translate

data class TranslationResponse(
    val content: List<Content>,
    val from: String,
    val pasteImg: String,
    val sumDst: String,
    val sumSrc: String,
    val to: String
)
