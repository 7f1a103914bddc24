/*
 * Sizes the image from its width and clips its drawing to a rounded rectangle inside the padding.
 * Each setter stores its value and then asks for a new layout or a redraw, whichever the change
 * needs.
 */
package com.evvolin.view.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image whose height is its width times the ratio, with rounded corners: style 1 rounds the top
 * corners, 2 the bottom ones, 3 all four, any other none.
 */
public class RatioImageView extends ImageView {
    public float heighWidthRatio;
    public int radius;
    public int styleType;
    private final Path clip = new Path();

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
        invalidate();
    }

    public void setHeighWidthRatio(float ratio) {
        this.heighWidthRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a positive ratio the normal measurement stands. Example: a width of 300 px with
        // ratio 0.5625 gives 168.75, truncated to 168 px of height.
        if (heighWidthRatio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * heighWidthRatio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // styleType is read as bits: bit 1 rounds the top and bit 2 rounds the bottom, so 3 rounds
        // both. The eight radii are x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so the first four take the top radius.
        float top = (styleType & 1) != 0 ? radius : 0;
        float bottom = (styleType & 2) != 0 ? radius : 0;
        clip.reset();
        clip.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()), new float[]{top, top, top, top, bottom, bottom, bottom, bottom},
                Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
