/*
 * Gives every Fragment lookup properties for the views of the fragment_photograph layout. Each
 * access calls requireView, which throws IllegalStateException while the fragment has no view,
 * such as before onCreateView returns or after onDestroyView. It then searches that view again by
 * id. The property's declared type is the type that findViewById casts to.
 */
package kotlinx.android.synthetic.main.fragment_photograph

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import com.rs.camera.oneself.R

// The views of layout fragment_photograph that PhotographFragment reaches by id, as the Kotlin
// Android Extensions plugin (gone in Kotlin 2) made them.
val Fragment.home_camera_previewView: PreviewView get() = requireView().findViewById(R.id.home_camera_previewView)
/**
 * ImageView-typed properties expose image setters directly. View-typed ones below, such as
 * home_camera_tip_continuous, need a cast for anything beyond View.
 */
val Fragment.home_camera_image_show: ImageView get() = requireView().findViewById(R.id.home_camera_image_show)
val Fragment.home_camera_frame_show: FrameLayout get() = requireView().findViewById(R.id.home_camera_frame_show)
val Fragment.home_camera_image_mine: ImageView get() = requireView().findViewById(R.id.home_camera_image_mine)
val Fragment.home_camera_image_proportion: TextView get() = requireView().findViewById(R.id.home_camera_image_proportion)
val Fragment.home_camera_image_switch: ImageView get() = requireView().findViewById(R.id.home_camera_image_switch)
/**
 * Typed as LinearLayout, so its orientation and child-layout API are available directly.
 */
val Fragment.home_camera_left_all: LinearLayout get() = requireView().findViewById(R.id.home_camera_left_all)
/**
 * Declared as TextView, so only TextView methods are reachable without a cast, even if the layout
 * holds a subclass.
 */
val Fragment.home_camera_chronometer: TextView get() = requireView().findViewById(R.id.home_camera_chronometer)
val Fragment.home_camera_image_take_picture: ImageView get() = requireView().findViewById(R.id.home_camera_image_take_picture)
/**
 * This is the only RelativeLayout-typed lookup here; the layout must hold that class, or access
 * throws ClassCastException.
 */
val Fragment.home_camera_complete_all: RelativeLayout get() = requireView().findViewById(R.id.home_camera_complete_all)
val Fragment.home_camera_tip_continuous: View get() = requireView().findViewById(R.id.home_camera_tip_continuous)
val Fragment.home_camera_image_cancel: View get() = requireView().findViewById(R.id.home_camera_image_cancel)
val Fragment.home_camera_image_palaces: TextView get() = requireView().findViewById(R.id.home_camera_image_palaces)
val Fragment.home_camera_complete_left_image: ImageView get() = requireView().findViewById(R.id.home_camera_complete_left_image)
val Fragment.home_camera_ll_bg: View get() = requireView().findViewById(R.id.home_camera_ll_bg)
val Fragment.home_camera_image_jigsaw: TextView get() = requireView().findViewById(R.id.home_camera_image_jigsaw)
val Fragment.home_camera_image_continuous: TextView get() = requireView().findViewById(R.id.home_camera_image_continuous)
val Fragment.home_camera_tip_continuous_model: TextView get() = requireView().findViewById(R.id.home_camera_tip_continuous_model)
val Fragment.home_camera_jigsaw_return: View get() = requireView().findViewById(R.id.home_camera_jigsaw_return)
val Fragment.home_camera_tip_close: View get() = requireView().findViewById(R.id.home_camera_tip_close)
val Fragment.home_camera_image_return: ImageView get() = requireView().findViewById(R.id.home_camera_image_return)
/**
 * Each call repeats the lookup, so code that touches a view several times can keep it in a local.
 */
val Fragment.home_camera_image_upload: ImageView get() = requireView().findViewById(R.id.home_camera_image_upload)
