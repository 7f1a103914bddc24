/*
 * Keeps a list of rings. emit adds a ring at spread 0 and invalidates. Each onDraw grows, fades
 * and draws every ring and drops those that reach the edge, then schedules another frame only
 * while rings remain.
 */
package com.talrevo.dst.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.effect.ripple.RippleTask;
import app.effect.ripple.Sparkle;

/**
 * Rings that spread from a point and fade. RippleTask emits one from the centre every second while
 * the view is attached.
 */
public class ZMRippleView extends View {
    private static final int COLOR = 0xFF3D8BFF;
    private static final int STEP = 4;
    private final List<Sparkle> ripples = new ArrayList<>();
    private final RippleTask task = new RippleTask(this);

    public ZMRippleView(Context context) {
        this(context, null);
    }

    public ZMRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts a ring at (x, y). */
    public static void emit(ZMRippleView view, int x, int y) {
        // The view's size is clamped to at least 1, so a view that is not laid out yet, with 0
        // width or height, still gives positive sizes.
        Sparkle ripple = new Sparkle(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), 2, COLOR);
        ripple.spread = 0;
        ripple.posX = x;
        ripple.posY = y;
        view.ripples.add(ripple);
        view.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting, rather than running, starts the task once the view is attached and its handler
        // works.
        post(task);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task stops further emits after detach; rings already in the list are simply
        // not drawn any more.
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 400×300 view gives maxRadius 200, so a ring lives 200 / 4 = 50 frames.
        float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
        for (Iterator<Sparkle> it = ripples.iterator(); it.hasNext(); ) {
            Sparkle ripple = it.next();
            // Growth happens inside onDraw, so rings move only when frames are drawn.
            ripple.spread += STEP;
            if (ripple.spread >= maxRadius) {
                it.remove();
                continue;
            }
            // Opacity falls linearly with the radius: spread 100 of 200 gives 255 × 0.5 = 127.
            ripple.paint.setAlpha((int) (255 * (1 - ripple.spread / maxRadius)));
            canvas.drawCircle(ripple.posX, ripple.posY, ripple.spread, ripple.paint);
        }
        if (!ripples.isEmpty()) {
            // Requests the next frame only while rings remain. Once the last ring is removed,
            // drawing stops until emit invalidates again.
            postInvalidateOnAnimation();
        }
    }
}
