/*
 * Runs one feedback submission through the repository inside viewModelScope, so the call is
 * cancelled if the view model is cleared. The single outcome lands in a LiveData that the screen
 * reads through getFeedbackResult.
 */
package com.rs.camera.oneself.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oneself.repository.FeedbackRepository
import com.rs.camera.oneself.bean.RSYJCommonResultData
import com.rs.camera.oneself.bean.RSYJFeedback
import kotlinx.coroutines.launch

/** Sends feedback; the server's answer, or the error, comes back as text. */
class FeedbackViewModel(private val repository: FeedbackRepository) : ViewModel() {
    private val feedbackResult = MutableLiveData<String>()

    /**
     * Exposed read-only, so only this class can post outcomes.
     */
    fun getFeedbackResult(): LiveData<String> = feedbackResult

    fun submitFeedback(feedback: RSYJFeedback) {
        viewModelScope.launch {
            // Setting value directly is allowed because viewModelScope runs on the main thread. An
            // error whose exception has no message posts null.
            when (val result = repository.feedback(feedback)) {
                is RSYJCommonResultData.Success -> feedbackResult.value = result.data
                is RSYJCommonResultData.Error -> feedbackResult.value = result.exception.message
            }
        }
    }
}
