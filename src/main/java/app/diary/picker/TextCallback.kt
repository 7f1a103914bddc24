/*
 * Callback that receives a single String through onTextInput.
 */
package app.diary.picker

interface TextCallback {
    fun onTextInput(text: String)
}
