/*
 * Data holder pairing a content string with a lable string.
 */
package com.rs.camera.oneself.ui.translate

data class TranslationBean(var content: String, var lable: String)
