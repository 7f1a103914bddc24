/*
 * Runnable that swaps the camera preview for the fragment's latest saved image, hiding the preview
 * view and having Glide load savedUri into the image view.
 */
package com.rs.camera.oneself.ui.home

import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.bumptech.glide.Glide
import com.rs.camera.oneself.R

class PhotographFragmentSavedImageShowRunnable(private val fragment: PhotographFragment) : Runnable {
    override fun run() {
        // 展示图片
        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView).visibility = View.INVISIBLE
        // Glide is bound to the activity, so this load follows the activity's lifecycle.
        Glide
            .with(fragment.requireActivity())
            .load(fragment.savedUri)
            .into(fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_show))
    }
}
