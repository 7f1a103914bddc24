package app.effect.ripple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class Flake {
    public FlakeConfig config;
    public int maxX;
    public int maxY;
    public int baseSpeed;
    public float posX;
    public float posY;
    public boolean accelerated;
    public boolean scaleEnabled;
    public boolean spinEnabled;
    public boolean flip;
    public Bitmap bitmap;

    public float bitmapHeight;
    public float speed;
    public float rotation;
    public int startX;
    public Random random;

    public Flake(FlakeConfig config, int maxX, int maxY) {
        super();
        random = new Random();
        this.maxX = maxX;
        this.maxY = maxY;
        startX = random.nextInt(maxX);
        int startY = random.nextInt(maxY) - maxY;
        posX = (float) startX;
        posY = (float) startY;
        this.config = config;
        accelerated = config.accelerated;
        scaleEnabled = config.scaleEnabled;
        spinEnabled = config.spinEnabled;
        flip = config.flip;
        baseSpeed = config.baseSpeed;
        computeSpeed();
        initBitmap();
        initRotation();
    }

    public Flake(FlakeConfig config) {
        this.config = config;
        this.baseSpeed = config.baseSpeed;
        this.bitmap = config.bitmap;
        this.accelerated = config.accelerated;
        this.scaleEnabled = config.scaleEnabled;
        this.spinEnabled = config.spinEnabled;
        this.flip = config.flip;
    }

    public static Bitmap scaleBitmap(Bitmap source, int targetWidth, int targetHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        float newWidth = (float) targetWidth;
        float oldWidth = (float) width;
        float newHeight = (float) targetHeight;
        float oldHeight = (float) height;
        matrix.postScale(newWidth / oldWidth, newHeight / oldHeight);
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        return scaled;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap.Config bitmapConfig;
        if (drawable.getOpacity() != -1) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        } else {
            bitmapConfig = Bitmap.Config.RGB_565;
        }

        Bitmap result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return result;
    }

    public final void computeSpeed() {
        if (accelerated) {
            speed = (float) ((random.nextInt(3) + 1) * 0.1 + 1.0) * baseSpeed;
        } else {
            speed = this.baseSpeed;
        }

    }

    public final void initBitmap() {
        if (scaleEnabled) {
            float scale = (random.nextInt(10) + 1) * 0.1F;
            Bitmap source = config.bitmap;
            float sourceWidth = (float) source.getWidth();
            float sourceHeight = (float) config.bitmap.getHeight();
            int scaledWidth = (int) (sourceWidth * scale);
            int scaledHeight = (int) (scale * sourceHeight);
            bitmap = scaleBitmap(source, scaledWidth, scaledHeight);
        } else {
            bitmap = config.bitmap;
        }

        bitmap.getWidth();
        bitmapHeight = (float) bitmap.getHeight();
    }

    public final void initRotation() {
        if (spinEnabled) {
            rotation = (float) ((random.nextBoolean() ? -1 : 1) * Math.random() * 0 / 50.0);
            // Clamp to +/- 90 degrees in radians
            float limit = 1.5707964F;
            if (rotation > limit) {
                rotation = limit;
            } else if (rotation < -limit) {
                rotation = -limit;
            }

        } else {
            rotation = 0 / 50.0F;
        }

    }

    public static final class FlakeConfig {
        public int baseSpeed = 10;
        public boolean flip;
        public Bitmap bitmap;
        public boolean accelerated;
        public boolean scaleEnabled;
        public boolean spinEnabled;

        public FlakeConfig(Drawable src) {
            super();
            this.bitmap = Flake.drawableToBitmap(src);
            this.accelerated = false;
            this.scaleEnabled = false;
            this.spinEnabled = false;
            this.flip = false;
        }
    }


}
