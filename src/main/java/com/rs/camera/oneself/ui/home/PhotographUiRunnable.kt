/*
 * Turns each saved capture into a multi-photo collage on the fragment's screen, driven by state it
 * shares with PhotographFragment. It reads photographType to pick a layout (0 to 6) and
 * currentPhotographNumber to pick the slot just filled, then loads savedUri into that slot's
 * ImageView with Glide. Next it advances the slot counter, or wraps it to 0 on the last slot, and
 * rewrites fragment.layoutParams (width, height, gravity, topMargin) so the live preview covers
 * the next empty slot. The fragment must set savedUri, cameraSize and the current counters before
 * this runs, and must run it on the main thread because it changes views.
 */
package com.rs.camera.oneself.ui.home

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.camera.view.PreviewView

import com.bumptech.glide.Glide

import com.rs.camera.oneself.R

/**
 * Runs on the UI thread after a picture was saved: shows the picture in the slot of the
 * current layout type and moves the preview to the next slot, or finishes the shot.
 */
class PhotographUiRunnable(val fragment: PhotographFragment) : Runnable {

    /**
     * Does everything in one pass with no early return. requireView and requireActivity throw
     * IllegalStateException if the fragment is detached or has no view, so this must run while the
     * fragment is on screen.
     */
    override fun run() {
        // This is outside the when, so the left panel is hidden for every photographType,
        // including values with no branch, where this is the only effect.
        fragment.requireView().findViewById<LinearLayout>(R.id.home_camera_left_all)
            .visibility = View.GONE
        // Each branch matches one layout type and says how many slots it has: 0 has one photo, 1
        // has two rows, 2 is a 2x2 grid, 3 has two columns, 4 has three rows, 5 has a full-width
        // top with two halves below, and 6 is a 3x2 grid.
        when (fragment.photographType) {
            // Single-photo mode keeps no slot counter and sets no layout params; it shows the shot
            // in the large image view and goes straight to the finished screen.
            0 -> {

                // Type 0 sets currentViewState to 1, while every multi-slot branch below sets 3,
                // so code that reads this field can tell single-shot results from collage results.
                fragment.currentViewState = 1

                // The target here comes from requireView, not cameraView, so this branch does not
                // need cameraView to be non-null.
                Glide.with(fragment.requireActivity())
                    .load(fragment.savedUri)
                    .into(fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_show))

                // Hides the shooting controls and the preview, so no further capture can start
                // until another part of the fragment shows them again.
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                    .visibility = View.GONE
                fragment.requireView().findViewById<TextView>(R.id.home_camera_image_proportion)
                    .visibility = View.GONE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                    .visibility = View.GONE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_take_picture)
                    .visibility = View.GONE
                fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
                    .visibility = View.GONE
                // Shows the completion bar with both return and upload, which the multi-slot
                // branches show only together with their last slot.
                fragment.requireView().findViewById<RelativeLayout>(R.id.home_camera_complete_all)
                    .visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_return)
                    .visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                    .visibility = View.VISIBLE

            }
            // Two full-width rows. Each slot is cameraSize.width by cameraSize.height / 2, so for
            // a 1080x1600 camera area each row is 1080x800.
            1 -> {
                // Every multi-slot branch sets view state 3 before the slot switch, so the value
                // is in place even for a slot index that has no branch.
                fragment.currentViewState = 3
                // The safe calls skip the change when fragment.layoutParams is null; the preview
                // then keeps its old size and position.
                fragment.layoutParams?.width = fragment.cameraSize.width
                fragment.layoutParams?.height = fragment.cameraSize.height / 2



                // The completion bar and return button appear after the first collage shot, so the
                // user can go back before all slots are filled, while upload stays hidden until
                // the last slot.
                fragment.requireView().findViewById<RelativeLayout>(R.id.home_camera_complete_all).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_return)
                    .visibility = View.VISIBLE


                // currentPhotographNumber is the index of the slot the saved photo belongs to; an
                // index with no branch loads nothing and changes neither the counter nor the
                // margins.
                when (fragment.currentPhotographNumber) {
                    // First row taken: the counter moves to 1 and the preview moves down to the
                    // bottom row.
                    0 -> {
                        fragment.currentPhotographNumber = 1
                        // The top margin equals one row height, for example 1600 / 2 = 800, so the
                        // preview starts right below the filled top row; gravity is left as it
                        // already is.
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 2
                        // The cast with as fails with an exception if cameraView is null or has no
                        // view with this id, so the collage layout must be inflated into
                        // cameraView before a multi-slot capture.
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_0_0) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        // The switch button is shown between shots so the camera can still be
                        // changed for the next slot; the last slot of each layout hides it again.
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Last row taken: the counter wraps to 0 and the layout params go back to the
                    // first slot's spot, so the next collage of this type starts at the top.
                    1 -> {
                        fragment.currentPhotographNumber = 0
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_0_1) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        // On the last slot the switch, shutter and preview are hidden and upload
                        // is shown. This is the same finished state as type 0, but the big image
                        // view is left untouched.
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_take_picture)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.VISIBLE

                        // Gravity TOP with margin 0 is the first row's spot; the width and height
                        // from above stay at row size for the next round.
                        fragment.layoutParams?.gravity = Gravity.TOP
                        fragment.layoutParams?.topMargin = 0

                    }
                }
            }
            // A 2x2 grid filled in order: top left, top right, bottom left, bottom right.
            2 -> {
                fragment.currentViewState = 3
                // Each cell is a quarter of the area, for example 540x800 for a 1080x1600 camera
                // area.
                fragment.layoutParams?.width = fragment.cameraSize.width / 2
                fragment.layoutParams?.height = fragment.cameraSize.height / 2


                fragment.requireView().findViewById<RelativeLayout>(R.id.home_camera_complete_all).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_return)
                    .visibility = View.VISIBLE


                // The four branches move the preview clockwise through the grid and wrap after
                // slot 3.
                when (fragment.currentPhotographNumber) {
                    0 -> {
                        fragment.currentPhotographNumber = 1
                        // Top-left cell filled: END together with TOP puts the preview in the
                        // top-right cell, and the top margin stays as it was.
                        fragment.layoutParams?.gravity = Gravity.END or Gravity.TOP
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_1_0) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Top-right filled: the preview drops half the height and moves back to the
                    // left edge, giving the bottom-left cell.
                    1 -> {
                        fragment.currentPhotographNumber = 2
                        // The margin is set here and again in the next branch, so each branch sets
                        // the full position it needs regardless of how the previous one left it.
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 2
                        fragment.layoutParams?.gravity = Gravity.START
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_1_1) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE

                    }
                    // Bottom-left filled: same margin of height / 2 but gravity END, giving the
                    // bottom-right cell.
                    2 -> {
                        fragment.currentPhotographNumber = 3
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 2
                        fragment.layoutParams?.gravity = Gravity.END
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_1_2) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Fourth cell filled: the grid is complete and the counter returns to 0.
                    3 -> {
                        fragment.currentPhotographNumber = 0
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_1_3) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_take_picture)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.VISIBLE

                        // Resets to the top-left cell (TOP and START, margin 0), where slot 0 of
                        // the next round is taken.
                        fragment.layoutParams?.gravity = Gravity.TOP or Gravity.START
                        fragment.layoutParams?.topMargin = 0

                    }
                }
            }
            // Two full-height columns, left then right.
            3 -> {
                fragment.currentViewState = 3
                // Each column is half the width and the full height, for example 540x1600 for a
                // 1080x1600 camera area.
                fragment.layoutParams?.width = fragment.cameraSize.width / 2
                fragment.layoutParams?.height = fragment.cameraSize.height


                fragment.requireView().findViewById<RelativeLayout>(R.id.home_camera_complete_all).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_return)
                    .visibility = View.VISIBLE


                when (fragment.currentPhotographNumber) {
                    0 -> {
                        fragment.currentPhotographNumber = 1
                        // Left column filled: gravity END moves the preview to the right column;
                        // no top margin is needed because the columns span the full height.
                        fragment.layoutParams?.gravity = Gravity.END
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_2_0) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Right column filled: the collage is complete and the counter wraps to 0.
                    1 -> {
                        fragment.currentPhotographNumber = 0
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_2_1) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_take_picture)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.VISIBLE

                        // START with margin 0 puts the preview back on the left column for the
                        // next round.
                        fragment.layoutParams?.gravity = Gravity.START
                        fragment.layoutParams?.topMargin = 0
                    }
                }
            }
            // Three full-width rows, filled top to bottom.
            4 -> {
                fragment.currentViewState = 3
                // With integer division, a height of 1600 gives rows of 1600 / 3 = 533 pixels.
                fragment.layoutParams?.width = fragment.cameraSize.width
                fragment.layoutParams?.height = fragment.cameraSize.height / 3


                fragment.requireView().findViewById<RelativeLayout>(R.id.home_camera_complete_all).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_return)
                    .visibility = View.VISIBLE


                when (fragment.currentPhotographNumber) {
                    0 -> {
                        fragment.currentPhotographNumber = 1
                        // First row filled: a margin of one row height (533 in the example) puts
                        // the preview on the middle row.
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 3
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_3_0) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Middle row filled: the counter moves to 2 and the preview goes to the bottom
                    // row.
                    1 -> {
                        fragment.currentPhotographNumber = 2
                        // Division happens before multiplication, so 1600 / 3 * 2 = 533 * 2 =
                        // 1066. This keeps the margin an exact multiple of the row height set
                        // above, and can differ by a pixel from height * 2 / 3.
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 3 * 2
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_3_1) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE


                        fragment.layoutParams?.gravity = Gravity.START
                    }
                    // Bottom row filled: the three rows are complete and the counter wraps to 0.
                    2 -> {
                        fragment.currentPhotographNumber = 0
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_3_2) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_take_picture)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.VISIBLE


                        // TOP with margin 0 is the first row's spot for the next round.
                        fragment.layoutParams?.gravity = Gravity.TOP
                        fragment.layoutParams?.topMargin = 0
                    }
                }
            }
            // One full-width top half, then two half-width cells below it. Unlike the other types,
            // the size changes per slot, so width and height are set inside the slot branches
            // instead of here.
            5 -> {
                fragment.currentViewState = 3
                fragment.requireView().findViewById<RelativeLayout>(R.id.home_camera_complete_all).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_return)
                    .visibility = View.VISIBLE

                // Slots 0 and 1 shrink the preview to a quarter cell; the last slot restores the
                // wide top-half size, which is what slot 0 of the next round needs.
                when (fragment.currentPhotographNumber) {
                    0 -> {

                        // After the wide top shot, the next two cells are half width and half
                        // height, for example 540x800 for a 1080x1600 camera area.
                        fragment.layoutParams?.width = fragment.cameraSize.width / 2
                        fragment.layoutParams?.height = fragment.cameraSize.height / 2
                        // These params are also assigned to the PreviewView directly here, so the
                        // preview is given the resized params at this point instead of depending
                        // on any earlier binding.
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView).layoutParams =
                            fragment.layoutParams
                        fragment.currentPhotographNumber = 1

                        // The gravity and margin change after the assignment above and go into the
                        // same params object that was just assigned to the preview.
                        fragment.layoutParams?.gravity = Gravity.START
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 2
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_4_0) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Bottom-left filled: the same half size is set again and the preview moves to
                    // the bottom-right cell.
                    1 -> {
                        fragment.layoutParams?.width = fragment.cameraSize.width / 2
                        fragment.layoutParams?.height = fragment.cameraSize.height / 2
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView).layoutParams =
                            fragment.layoutParams
                        fragment.currentPhotographNumber = 2

                        // END with margin height / 2 places the preview in the lower right
                        // quarter.
                        fragment.layoutParams?.gravity = Gravity.END
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 2
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_4_1) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE

                    }
                    // Bottom-right filled: the collage is complete and the counter wraps to 0.
                    2 -> {
                        fragment.currentPhotographNumber = 0
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_4_2) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_take_picture)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.VISIBLE

                        // The top-left anchor and zero margin are set before the size, so a single
                        // assignment below gives the preview both its position and its size.
                        fragment.layoutParams?.gravity = Gravity.TOP
                        fragment.layoutParams?.topMargin = 0

                        // Restores the full-width, half-height size that slot 0 of this type
                        // expects, for example 1080x800.
                        fragment.layoutParams?.width = fragment.cameraSize.width
                        fragment.layoutParams?.height = fragment.cameraSize.height / 2
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView).layoutParams =
                            fragment.layoutParams
                    }
                }
            }
            // A 3x2 grid, filled left to right and then row by row.
            6 -> {
                fragment.currentViewState = 3
                // Each cell is half the width and a third of the height, for example 540x533 for a
                // 1080x1600 camera area.
                fragment.layoutParams?.width = fragment.cameraSize.width / 2
                fragment.layoutParams?.height = fragment.cameraSize.height / 3


                fragment.requireView().findViewById<RelativeLayout>(R.id.home_camera_complete_all).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_return)
                    .visibility = View.VISIBLE


                when (fragment.currentPhotographNumber) {
                    // Top-left filled: END together with TOP moves the preview to the top-right
                    // cell.
                    0 -> {
                        fragment.currentPhotographNumber = 1
                        fragment.layoutParams?.gravity = Gravity.END or Gravity.TOP
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_5_0) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Top-right filled: a margin of one third (533) with START gives the
                    // middle-left cell.
                    1 -> {
                        fragment.currentPhotographNumber = 2
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 3
                        fragment.layoutParams?.gravity = Gravity.START
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_5_1) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE

                    }
                    // Middle-left filled: the same one-third margin with END gives the
                    // middle-right cell.
                    2 -> {
                        fragment.currentPhotographNumber = 3
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 3
                        fragment.layoutParams?.gravity = Gravity.END
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_5_2) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Middle-right filled: a margin of height / 3 * 2 (1066 in the example) with
                    // START gives the bottom-left cell.
                    3 -> {
                        fragment.currentPhotographNumber = 4
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 3 * 2
                        fragment.layoutParams?.gravity = Gravity.START
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_5_3) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // Bottom-left filled: the same two-thirds margin with END gives the
                    // bottom-right cell, the last one.
                    4 -> {
                        fragment.currentPhotographNumber = 5
                        fragment.layoutParams?.topMargin = fragment.cameraSize.height / 3 * 2
                        fragment.layoutParams?.gravity = Gravity.END
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_5_4) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.GONE
                    }
                    // All six cells filled: the counter wraps to 0 and the finished controls are
                    // shown.
                    5 -> {
                        fragment.currentPhotographNumber = 0
                        Glide.with(fragment.requireActivity())
                            .load(fragment.savedUri)
                            .into(fragment.cameraView?.findViewById<ImageView>(R.id.home_camera_image_select_5_5) as ImageView)
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_mine)
                            .visibility = View.GONE
                        fragment.requireView()
                            .findViewById<TextView>(R.id.home_camera_image_proportion).visibility =
                            View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_switch)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_take_picture)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
                            .visibility = View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_upload)
                            .visibility = View.VISIBLE


                        // Resets to the top-left cell with no margin, so the next round's slot 0
                        // lines up with the cell that currentPhotographNumber 0 fills.
                        fragment.layoutParams?.gravity = Gravity.TOP or Gravity.START
                        fragment.layoutParams?.topMargin = 0
                    }
                }
            }
        }
    }

}
