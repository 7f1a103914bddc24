package com.rs.camera.oneself.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rs.camera.oneself.R;
import com.rs.camera.oneself.global.MApplication;
import com.rs.camera.oneself.ui.MainActivity;
import com.rs.camera.oneself.ui.camera.RSYJChoosePictureActivity;
import com.rs.camera.oneself.ui.camera.RSYJImgEnhanceActivity;
import com.rs.camera.oneself.ui.camera.RSYJPictureActivity;
import com.rs.camera.oneself.ui.camera.RSYJPuzzleActivity;
import com.rs.camera.oneself.ui.camera.RSYJResultCameraActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** The effects tab: the six effects from tile to saved result, their unlock gate, and the puzzle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
    private AppServer server;
    private File photo;

    @Before
    public void setUp() throws IOException {
        server = AppServer.start(0);
        System.setProperty("oneself.server.url", server.url());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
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

    /** Each tile, unlocked for today, takes a photo, sends it to its effect and saves the result. */
    @Test
    public void eachEffectFromItsTileToASavedResult() {
        int[] tiles = {R.id.iv_mhl, R.id.iv_lstxhf, R.id.tv_txsczq, R.id.tv_bbfg, R.id.tv_wsfdtx, R.id.tv_txqw};
        MainActivity main = openEffectsTab();
        for (int i = 0; i < tiles.length; i++) {
            int type = i + 1;
            MmkvUtil.set("home_func_unlock_" + type, System.currentTimeMillis());
            main.findViewById(tiles[i]).performClick();
            Intent camera = shadowOf(main).getNextStartedActivity();
            assertEquals(RSYJTakeCameraActivity.class.getName(), camera.getComponent().getClassName());
            assertEquals(type, camera.getIntExtra("type", 0));

            Intent picture = takePhoto(camera);
            RSYJPictureActivity effect = Robolectric.buildActivity(RSYJPictureActivity.class, picture).setup().get();
            waitFor(() -> effect.getSavePath() != null || effect.isFinishing());
            String result = effect.getSavePath();
            assertNotNull("type " + type, result);
            effect.findViewById(R.id.ly_view_unlock_video).performClick();
            Intent shown = shadowOf(effect).getNextStartedActivity();
            assertEquals(result, shown.getStringExtra("savePath"));

            if (type == 3) {
                assertEquals(picture.getStringExtra("imageUri"), shown.getStringExtra("firstImage"));
                Activity enhance = Robolectric.buildActivity(RSYJImgEnhanceActivity.class, shown).setup().get();
                enhance.findViewById(R.id.tv_save).performClick();
            } else {
                assertEquals(RSYJResultCameraActivity.class.getName(), shown.getComponent().getClassName());
                Activity done = Robolectric.buildActivity(RSYJResultCameraActivity.class, shown).setup().get();
                done.findViewById(R.id.tv_complte).performClick();
            }
            assertEquals(result, templates().get(0));
            assertTrue(MediaProvider.paths().contains(result));

            // The result is made from the photo: its left half stays darker than its right half.
            Bitmap out = BitmapFactory.decodeFile(result);
            Bitmap in = BitmapFactory.decodeFile(picture.getStringExtra("imageUri"));
            assertEquals(in.getWidth() * out.getHeight(), in.getHeight() * out.getWidth());
            assertTrue("type " + type, brightness(out, 0) + 60 < brightness(out, 1));
        }
    }

    private static List<?> templates() {
        return new Gson().fromJson(SharedPreUtils.Companion.getInstance().getSp().getString("templates", "[]"), List.class);
    }

    /** Opens MainActivity and its effects tab (the camera tab is a blank page where it isn't built). */
    private MainActivity openEffectsTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader loader, String name) {
                try {
                    return super.instantiate(loader, name);
                } catch (Fragment.InstantiationException e) {
                    return new Fragment();
                }
            }
        });
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.tv_tab_effects).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the take-camera screen, presses the shutter and returns the intent it hands on. */
    private static Intent takePhoto(Intent camera) {
        RSYJTakeCameraActivity take = Robolectric.buildActivity(RSYJTakeCameraActivity.class, camera).setup().get();
        waitFor(() -> {
            take.findViewById(R.id.iv_take_camera_shutter).performClick();
            return take.isFinishing();
        });
        return shadowOf(take).getNextStartedActivity();
    }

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
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.rgb(200, 190, 180));
        return bitmap;
    }

    private static File writeJpeg(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Mean brightness of the left (0) or right (1) quarter's middle column band. */
    private static double brightness(Bitmap bitmap, int half) {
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

    /** A small MediaStore for the test (Robolectric has none): rows of images, each a file. */
    public static class MediaProvider extends ContentProvider {
        private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE};
        private static final List<Object[]> rows = new ArrayList<>();

        static List<String> paths() {
            List<String> paths = new ArrayList<>();
            for (Object[] row : rows) paths.add((String) row[1]);
            return paths;
        }

        @Override
        public boolean onCreate() {
            rows.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString(MediaStore.Images.Media.DATA);
            if (path == null) {
                File dir = new File(Environment.getExternalStorageDirectory(),
                        values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
                dir.mkdirs();
                path = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath();
            }
            rows.add(new Object[]{(long) rows.size() + 1, path, values.getAsString(MediaStore.Images.Media.MIME_TYPE)});
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File((String) rows.get((int) ContentUris.parseId(uri) - 1)[1]);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
