package app.effect.ripple;

import android.graphics.Paint;

import java.util.Random;

public class Sparkle {
    public float posX;
    public float posY;
    public Random random;
    public int width;
    public int height;
    public int spread;
    public Paint paint;

    {
        spread = 20;
    }

    public Sparkle(int width, int height, int spread, int color) {
        super();
        this.width = width;
        this.height = height;
        this.spread = spread;
        paint = new Paint();
        paint.setColor(color);
        reset();
    }

    public final void reset() {
        try {

            random = new Random();
            random.nextInt(spread / 2);
            random.nextInt(spread);
            posY = random.nextInt(height);
            posX = random.nextInt(width);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
