/*
 * Robolectric tests that open MainActivity with camera and storage granted, take its single
 * PhotographFragment and drive the shutter, burst, grid, save and camera-permission paths through
 * real button clicks. Before each test, openTab waits until capture(), a reflective read of the
 * fragment's private imageCapture field, is non-null, so no shot is taken before the camera is
 * bound. waitFor drains the main looper and sleeps in real time between checks, because saved
 * images arrive from background threads. click always sleeps over a second before tapping, so each
 * test takes real seconds.
 */
package com.rs.camera.oneself.ui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.rs.camera.oneself.AlbumProvider
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.MainActivity
import com.rs.camera.oneself.util.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The camera tab of MainActivity, on the camera device stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotographFragmentTest {
    private lateinit var fragment: PhotographFragment

    @Before
    fun openTab() {
        // Granted before the activity is built, so the tab can bind the camera on its first start
        // without a prompt; the permission test later denies CAMERA on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails unless setup() left exactly one PhotographFragment attached.
        fragment = main.supportFragmentManager.fragments.filterIsInstance<PhotographFragment>().single()
        waitFor { capture() != null }
    }

    /**
     * Returns null until the camera use case is bound; the permission test compares two results by
     * identity to detect a new binding.
     */
    private fun capture() = PhotographFragment::class.java.getDeclaredField("imageCapture").apply { isAccessible = true }.get(fragment)

    /**
     * Up to 3000 rounds of idling plus 10 ms sleeps, about 30 s, before the timeout error; idling
     * first lets callbacks posted from camera threads run before each check.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun view(id: Int): View = fragment.requireView().findViewById(id)

    private fun click(id: Int) {
        Thread.sleep(1100) // the buttons ignore a second tap within a second
        view(id).performClick()
    }

    @Test
    fun oneShotShowsTheImageAndItsControls() {
        click(R.id.home_camera_image_take_picture)
        waitFor { view(R.id.home_camera_complete_all).visibility == View.VISIBLE }
        // The saved URI's path is read as a plain file path, and !! fails the test if no URI was
        // stored.
        val photo = File(fragment.savedUri!!.path!!)
        // decodeFile returns null for a missing or non-image file, so this proves a readable
        // picture was written.
        assertNotNull(BitmapFactory.decodeFile(photo.path))
        assertEquals(View.VISIBLE, view(R.id.home_camera_image_upload).visibility)
        assertEquals(View.GONE, view(R.id.home_camera_image_take_picture).visibility)
    }

    /** Answers the system's permission prompt, as its screen does, with one result for all asked. */
    private fun answer(result: Int) {
        val main = fragment.requireActivity()
        // The permission request reaches the shadow activity as a started-for-result intent; its
        // names extra tells how many results to send back.
        val prompt = shadowOf(main).nextStartedActivityForResult.intent
        val asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Sends one result per permission asked, e.g. two names asked with PERMISSION_DENIED give
        // [DENIED, DENIED], then idles so the fragment's callback runs.
        shadowOf(main).receiveResult(prompt, Activity.RESULT_OK,
            Intent(prompt).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { result }))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cameraGrantedThroughTheTipDialogRebindsThePreview() {
        val app = RuntimeEnvironment.getApplication()
        // Denying CAMERA and forcing the rationale flag makes the first refusal lead to the tip
        // dialog tapped below.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        click(R.id.home_camera_image_take_picture)
        answer(PackageManager.PERMISSION_DENIED)
        // Kept by reference so the later wait can tell when a new imageCapture replaces it.
        val bound = capture()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tip_sure).performClick()
        // Granted in the shadow application before answering, so the permission check and the
        // returned result agree.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        answer(PackageManager.PERMISSION_GRANTED)
        // The tab opens none of the app's screens (the system's permission prompts name none).
        assertTrue(generateSequence { shadowOf(fragment.requireActivity()).nextStartedActivity }.all { it.component == null })
        waitFor { capture() !== bound }
        click(R.id.home_camera_image_take_picture)
        waitFor { view(R.id.home_camera_complete_all).visibility == View.VISIBLE }
        assertNotNull(BitmapFactory.decodeFile(fragment.savedUri!!.path))
    }

    @Test
    fun burstOfFiveWritesFiveImages() {
        // Shots land in a folder named after the app under FileUtils' root path.
        val folder = File(FileUtils.getRootPath(), fragment.getString(R.string.app_name))
        click(R.id.home_camera_image_continuous)
        click(R.id.home_camera_image_take_picture)
        // idleFor advances the looper's own clock by 5 s, so delayed callbacks that start the
        // burst run without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        for (shot in 1..5) {
            // Each round moves the clock one more second and waits for at least that many finished
            // files, e.g. round 3 needs three files that do not start with CameraX.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // CameraX writes each shot through a temporary "CameraX…" file beside it first.
            waitFor { (folder.listFiles { file -> !file.name.startsWith("CameraX") }?.size ?: 0) >= shot }
        }
        // Each decoded picture is freed at once: the loop may decode many times, and native
        // pixels otherwise wait for a garbage collection.
        waitFor { folder.listFiles()!!.all { BitmapFactory.decodeFile(it.path)?.also { bitmap -> bitmap.recycle() } != null } }
        // The unfiltered count must be exactly 5, so no temporary CameraX files may remain.
        assertEquals(5, folder.listFiles()!!.size)
    }

    @Test
    fun gridShotsFillTheirSlots() {
        click(R.id.home_camera_image_jigsaw)
        // Grid mode has two slots; each shutter press must fill the next one in order.
        val slots = listOf(R.id.two_img_01, R.id.two_img_02).map { fragment.requireView().findViewById<ImageView>(it) }
        click(R.id.home_camera_image_take_picture)
        waitFor { slots[0].drawable != null }
        click(R.id.home_camera_image_take_picture)
        waitFor { slots[1].drawable != null }
        slots.forEach { assertEquals(View.VISIBLE, it.visibility) }
        assertEquals(View.VISIBLE, view(R.id.home_camera_complete_all).visibility)
    }

    @Test
    fun saveAddsTheShownPictureToTheAlbum() {
        // After one save tap the album must hold exactly one row, a JPEG under DCIM/, whose file
        // decodes.
        val album = AlbumProvider.install()
        click(R.id.home_camera_image_take_picture)
        // isShown also needs every ancestor visible, which is stricter than checking the button's
        // own visibility.
        waitFor { view(R.id.home_camera_image_upload).isShown }
        click(R.id.home_camera_image_upload)
        assertEquals(1, album.rows.size)
        assertEquals("image/jpeg", album.rows[0].getAsString("mime_type"))
        assertTrue(album.rows[0].getAsString("relative_path").startsWith("DCIM/"))
        assertNotNull(BitmapFactory.decodeFile(album.file(0).path))
    }
}
