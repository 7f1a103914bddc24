/*
 * Runs the update check in viewModelScope and publishes only successful answers to updateData. A
 * failed call leaves updateData as it was, so observers see nothing.
 */
package com.rs.camera.oneself.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oneself.repository.MaRepository
import com.rs.camera.oneself.bean.RSYJCommonResultData
import com.rs.camera.oneself.bean.RSYJUpdateBean
import com.rs.camera.oneself.bean.RSYJUpdateRequest
import kotlinx.coroutines.launch

/** Asks the server for the version info; updateData gets the answer. */
class MainViewModel(private val repository: MaRepository) : ViewModel() {
    val updateData = MutableLiveData<RSYJUpdateBean>()

    fun checkUpdate(request: RSYJUpdateRequest) {
        viewModelScope.launch {
            val result = repository.getUpdate(request)
            // Errors are dropped here rather than reported.
            if (result is RSYJCommonResultData.Success) updateData.value = result.data
        }
    }
}
