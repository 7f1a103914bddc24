/*
 * Takes photographTimes pictures in sequence, waiting one second before each and re-showing the
 * camera preview before capturing and saving.
 */
package com.rs.camera.oneself.ui.home

import android.view.View
import androidx.camera.view.PreviewView
import com.rs.camera.oneself.R
import kotlinx.coroutines.delay

suspend fun PhotographFragment.takePicturesAfterCountDown() {
    repeat(photographTimes) {
        delay(1000)
        // Undoes the INVISIBLE state that PhotographFragmentSavedImageShowRunnable sets while
        // showing a saved image.
        requireView().findViewById<PreviewView>(R.id.home_camera_previewView).visibility = View.VISIBLE
        // Passes the zero-based shot index from repeat.
        this.takePictureAndSaveImage(it)
    }
}
