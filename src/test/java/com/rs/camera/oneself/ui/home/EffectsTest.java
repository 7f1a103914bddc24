/*
 * Runs the effects tab end to end under Robolectric with native graphics, so bitmaps hold real
 * pixels that can be decoded and measured. setUp starts an AppServer, installs an AlbumProvider,
 * grants camera and storage permissions and writes a small JPEG. The server's url and the photo's
 * path go into system properties, and tearDown stops the server and clears both. Each test follows
 * a chain of screens, building every next activity from the intent the previous one started. It
 * passes results back with receiveResult where the chain needs it and polls with waitFor for work
 * that finishes later. Outcomes are read from the album provider's rows, the templates list in
 * shared preferences and the pixels of saved files.
 */
package com.rs.camera.oneself.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rs.camera.oneself.AlbumProvider;
import com.rs.camera.oneself.R;
import com.rs.camera.oneself.global.MApplication;
import com.rs.camera.oneself.ui.MainActivity;
import com.rs.camera.oneself.ui.camera.RSYJChoosePictureActivity;
import com.rs.camera.oneself.ui.camera.RSYJImgEnhanceActivity;
import com.rs.camera.oneself.ui.camera.RSYJPictureActivity;
import com.rs.camera.oneself.ui.camera.RSYJPuzzleActivity;
import com.rs.camera.oneself.ui.camera.RSYJResultCameraActivity;
import com.rs.camera.oneself.ui.camera.RSYJSelectPictureActivity;
import com.rs.camera.oneself.ui.camera.RSYJTakeCameraActivity;
import com.rs.camera.oneself.util.MmkvUtil;
import com.rs.camera.oneself.util.SharedPreUtils;
import com.talrevo.base.yuts.YMmkvUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** The effects tab: the six effects from tile to saved result, their unlock gate, and the puzzle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
    private AppServer server;
    private AlbumProvider album;
    private File photo;

    @Before
    public void setUp() throws IOException {
        server = AppServer.start(0);
        System.setProperty("oneself.server.url", server.url());
        // The album is read back in albumPaths through getRows.
        album = AlbumProvider.Companion.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera's picture: dark on the left, bright on the right.
        photo = writeJpeg(new File(app.getCacheDir(), "scene.jpg"), halves(64, 48));
        System.setProperty("camera.standin.image", photo.getPath());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("oneself.server.url");
        System.clearProperty("camera.standin.image");
    }

    /** Each tile, unlocked for today, takes a photo (type 3 picks it from the album), sends it to its effect and saves the result. */
    @Test
    public void eachEffectFromItsTileToASavedResult() {
        ((MApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        ContentValues albumPhoto = new ContentValues();
        albumPhoto.put(MediaStore.Images.Media.DATA, photo.getPath());
        // One MediaStore row for the photo gives the album the single picture that pickFromAlbum
        // taps at position 0.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albumPhoto);
        int[] tiles = {R.id.iv_mhl, R.id.iv_lstxhf, R.id.tv_txsczq, R.id.tv_bbfg, R.id.tv_wsfdtx, R.id.tv_txqw};
        MainActivity main = openEffectsTab();
        for (int i = 0; i < tiles.length; i++) {
            int type = i + 1;
            // Storing now under home_func_unlock_<type> counts as today's unlock, so the tap opens
            // the camera with no dialog; freeTryAndDailyUnlock shows that a stamp from the day
            // before doesn't count.
            MmkvUtil.set("home_func_unlock_" + type, System.currentTimeMillis());
            main.findViewById(tiles[i]).performClick();
            // Peeked, not popped: assertCameraOpened consumes the intent next, while camera keeps
            // it for building the camera screen.
            Intent camera = shadowOf(main).peekNextStartedActivity();
            assertCameraOpened(main, type);

            Intent picture = type == 3 ? pickFromAlbum(camera) : takePhoto(camera);
            RSYJPictureActivity effect = Robolectric.buildActivity(RSYJPictureActivity.class, picture).setup().get();
            // The effect screen finishing without a save path also ends the wait, and then
            // assertNotNull fails naming the type.
            waitFor(() -> effect.getSavePath() != null || effect.isFinishing());
            String result = effect.getSavePath();
            assertNotNull("type " + type, result);
            effect.findViewById(R.id.ly_view_unlock_video).performClick();
            // The unlock-video button starts the next screen with the saved path as savePath.
            Intent shown = shadowOf(effect).getNextStartedActivity();
            assertEquals(result, shown.getStringExtra("savePath"));

            // Type 3 continues into RSYJImgEnhanceActivity with the album picture as firstImage
            // and saves with tv_save; the other types go to RSYJResultCameraActivity and finish
            // with tv_complte.
            if (type == 3) {
                assertEquals(picture.getStringExtra("imageUri"), shown.getStringExtra("firstImage"));
                Activity enhance = Robolectric.buildActivity(RSYJImgEnhanceActivity.class, shown).setup().get();
                enhance.findViewById(R.id.tv_save).performClick();
            } else {
                assertEquals(RSYJResultCameraActivity.class.getName(), shown.getComponent().getClassName());
                Activity done = Robolectric.buildActivity(RSYJResultCameraActivity.class, shown).setup().get();
                done.findViewById(R.id.tv_complte).performClick();
            }
            // Each pass checks index 0, so the latest result must head the templates list ahead of
            // earlier ones, and it must also be among the album's paths.
            assertEquals(result, templates().get(0));
            assertTrue(albumPaths().contains(result));

            // The result is made from the photo: its left half stays darker than its right half.
            Bitmap out = BitmapFactory.decodeFile(result);
            Bitmap in = BitmapFactory.decodeFile(picture.getStringExtra("imageUri"));
            // Same aspect ratio, compared by cross-multiplying to avoid integer division: a 64×48
            // source and a 128×96 result give 64·96 = 48·128 = 6144.
            assertEquals(in.getWidth() * out.getHeight(), in.getHeight() * out.getWidth());
            // The source halves average (40+50+60)/3 = 50 and (200+190+180)/3 = 190, a gap of 140;
            // the effect may shrink that gap but must keep more than 60 of it.
            assertTrue("type " + type, brightness(out, 0) + 60 < brightness(out, 1));
        }
    }

    /** One free try in all; then an unlock (through the ad when ads are on) that holds for the day, per type. */
    @Test
    public void freeTryAndDailyUnlock() {
        MainActivity main = openEffectsTab();
        main.findViewById(R.id.tv_txqw).performClick();
        View tryIt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_cancel);
        // tv_tip_cancel is the free-try button while a try remains.
        assertEquals(View.VISIBLE, tryIt.getVisibility());
        tryIt.performClick();
        // Spending the try opens the camera as type 6 with no unlock stored.
        assertCameraOpened(main, 6);

        // The try is spent: the next dialog offers none, and closing it opens nothing.
        main.findViewById(R.id.tv_bbfg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_tip_cancel).getVisibility());
        dialog.findViewById(R.id.tip_close).performClick();
        // Null: closing the dialog started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // With ads on, unlocking goes through the ad (none is set up, so it ends at once).
        YMmkvUtils.set("y_is_show", true);
        YMmkvUtils.set("y_tag_app", true);
        main.findViewById(R.id.iv_mhl).performClick();
        // tv_tip_sure takes the unlock path; the camera must open as type 1 right after.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_sure).performClick();
        assertCameraOpened(main, 1);

        // Unlocked for today: no dialog for type 1, still one for type 2.
        main = openEffectsTab();
        // Counts every dialog shown so far: a tap that shows none leaves the count unchanged.
        int shown = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.iv_mhl).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertCameraOpened(main, 1);
        main.findViewById(R.id.iv_lstxhf).performClick();
        // Type 2 was never unlocked, so its tap adds a dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // Yesterday's unlock no longer counts.
        MmkvUtil.set("home_func_unlock_1", System.currentTimeMillis() - 24 * 3600 * 1000L);
        main = openEffectsTab();
        main.findViewById(R.id.iv_mhl).performClick();
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        // The dialog shows and no camera starts, as for any type not unlocked today.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Three album pictures make one saved picture as tall as the three; one over 3000 px is refused. */
    @Test
    public void puzzleOfThreeSavesOneStitchedPicture() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // A folder with a dot in its name, as apps' folders have.
        File album = new File(Environment.getExternalStorageDirectory(), "Pictures/com.example.share");
        album.mkdirs();
        // Heights 30, 50 and 20 stack to 100 at width 40; the fourth picture, 10×3001, is over the
        // 3000 px limit.
        int[][] sizes = {{40, 30}, {40, 50}, {40, 20}, {10, 3001}};
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            File file = writeJpeg(new File(album, "p" + i + ".jpg"), halves(sizes[i][0], sizes[i][1]));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(file.getPath());
        }
        MainActivity main = openEffectsTab();
        main.findViewById(R.id.tv_pct).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        RSYJChoosePictureActivity picker = Robolectric.buildActivity(RSYJChoosePictureActivity.class, choose).setup().get();
        RecyclerView grid = picker.findViewById(R.id.choose_picture_recycler_list);
        // Measuring and laying out the grid at 1080×1920 makes it bind view holders;
        // findViewHolderForAdapterPosition returns null for positions that have none.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(4, picker.getJigsawChoosePicAdapter().getData().size());
        // Pictures are tapped in paths order, matched by url, so the chosen list keeps that order;
        // the 3001 px one is tapped last.
        for (String path : paths) {
            for (int i = 0; i < 4; i++) {
                if (picker.getJigsawChoosePicAdapter().getData().get(i).getUrl().equals(path)) {
                    grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.picture_isChecked_View).performClick();
                }
            }
        }
        // Only the first three are chosen: the tall one's tap is refused.
        assertEquals(paths.subList(0, 3), picker.getChoosePicUrlList());

        picker.findViewById(R.id.choose_picture_start_puzzle).performClick();
        // Starting the puzzle completes later, so the test polls for the started intent.
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent puzzleIntent = shadowOf(picker).getNextStartedActivity();
        RSYJPuzzleActivity puzzle = Robolectric.buildActivity(RSYJPuzzleActivity.class, puzzleIntent).setup().get();
        puzzle.findViewById(R.id.puzzle_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_puzzle_sure).performClick();
        waitFor(puzzle::isFinishing);
        // Saving and then confirming with tv_puzzle_sure ends the puzzle screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());

        List<String> rows = albumPaths();
        // Four inserted pictures plus the stitched one, which is read at index 4.
        assertEquals(5, rows.size());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Bounds only: decoding the header gives the size without the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(rows.get(4), bounds);
        assertEquals(40, bounds.outWidth);
        assertEquals(100, bounds.outHeight);
        // Handing RESULT_OK back closes the picker too.
        shadowOf(picker).receiveResult(puzzleIntent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start; a
     * missing type extra reads as 0 and fails the check.
     */
    private static void assertCameraOpened(Activity main, int type) {
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(RSYJTakeCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(type, camera.getIntExtra("type", 0));
    }

    private List<String> albumPaths() {
        List<String> paths = new ArrayList<>();
        // Collects the DATA column of every row the AlbumProvider holds.
        for (ContentValues row : album.getRows()) paths.add(row.getAsString(MediaStore.MediaColumns.DATA));
        return paths;
    }

    private static List<?> templates() {
        // Parsed by Gson from the JSON under "templates"; "[]" when the key is unset gives an
        // empty list, on which get(0) throws.
        return new Gson().fromJson(SharedPreUtils.Companion.getInstance().getSp().getString("templates", "[]"), List.class);
    }

    /** Opens MainActivity and its effects tab. */
    private static MainActivity openEffectsTab() {
        // A new activity each call, built and set up from scratch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_effects).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the take-camera screen, presses the shutter and returns the intent it hands on. */
    private static Intent takePhoto(Intent camera) {
        RSYJTakeCameraActivity take = Robolectric.buildActivity(RSYJTakeCameraActivity.class, camera).setup().get();
        // The shutter is pressed on every poll, not just once, until the camera screen finishes.
        waitFor(() -> {
            take.findViewById(R.id.iv_take_camera_shutter).performClick();
            return take.isFinishing();
        });
        return shadowOf(take).getNextStartedActivity();
    }

    /** Opens the album from the take-camera screen, picks its one picture and returns the intent it hands on. */
    private static Intent pickFromAlbum(Intent camera) {
        RSYJTakeCameraActivity take = Robolectric.buildActivity(RSYJTakeCameraActivity.class, camera).setup().get();
        take.findViewById(R.id.tv_take_camera_album).performClick();
        RSYJSelectPictureActivity album = Robolectric.buildActivity(RSYJSelectPictureActivity.class,
                shadowOf(take).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Taps the single album picture at position 0 before tv_sure confirms it.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        album.findViewById(R.id.tv_sure).performClick();
        return shadowOf(album).getNextStartedActivity();
    }

    /**
     * Polls for up to 20 s: idle the main looper, test the condition, sleep 20 ms; a timeout or an
     * interrupt fails the test with an AssertionError.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 50, 60));
        // Clipping to x from width/2 onward leaves the left half dark: for 64×48, columns 0–31
        // stay dark and 32–63 turn bright.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.rgb(200, 190, 180));
        return bitmap;
    }

    private static File writeJpeg(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95; compression blurs the seam, which brightness stays clear of by
            // sampling quarter bands.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Mean brightness of the left (0) or right (1) quarter's middle column band. */
    private static double brightness(Bitmap bitmap, int half) {
        // For 64×48 the left band is x 8–23 and the right band x 40–55, over rows 12–35; a bitmap
        // under 3 px wide or under 2 px tall leaves n at 0 and returns NaN, which fails any
        // comparison.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        double sum = 0;
        int n = 0;
        for (int y = h / 4; y < h * 3 / 4; y++) {
            for (int x = half * w / 2 + w / 8; x < half * w / 2 + w * 3 / 8; x++) {
                int p = bitmap.getPixel(x, y);
                sum += (Color.red(p) + Color.green(p) + Color.blue(p)) / 3.0;
                n++;
            }
        }
        return sum / n;
    }
}
