package com.rs.camera.oneself.model

import androidx.lifecycle.ViewModel
import app.oneself.repository.SplashRepository

/** The splash's view model (registered in Modules; nothing calls it). */
class SplashViewModel(private val repository: SplashRepository) : ViewModel()
