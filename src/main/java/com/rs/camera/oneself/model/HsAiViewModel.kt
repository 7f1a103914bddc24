package com.rs.camera.oneself.model

import androidx.lifecycle.ViewModel
import app.oneself.repository.HsAiRepository

/** The view model of the picture choice; its screen calls nothing on it. */
class HsAiViewModel(private val repository: HsAiRepository) : ViewModel()
