/*
 * Forwards a feedback submission to its DataSource and returns the RSYJCommonResultData it
 * produces, success or error, unchanged.
 */
package app.oneself.repository

import app.oneself.repository.datasource.DataSource
import com.rs.camera.oneself.bean.RSYJCommonResultData
import com.rs.camera.oneself.bean.RSYJFeedback

class FeedbackRepository(val feedbackDataSource: DataSource) {
    /**
     * Suspends until the data source's feedback call finishes, so it must be called from a
     * coroutine.
     */
    suspend fun feedback(feedback  : RSYJFeedback): RSYJCommonResultData<String> {
        val result = feedbackDataSource.feedback(feedback)
        if (result is RSYJCommonResultData.Success) {
        }
        return result
    }
}
