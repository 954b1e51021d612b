/*
 * Sizes an image view so its drawable keeps its aspect ratio. onMeasure first scales the
 * drawable's minimum size to fill the available width. If that would overflow a nonzero available
 * height, it scales to the height instead and narrows the width.
 */
package com.elnolix.radiohubnews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectImageView extends ImageView {
    private static final String TAG = AspectImageView.class.getName();

    public AspectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AspectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        Drawable drawable = getDrawable();
        // With no drawable, or a width of zero, there is nothing to fit, so the view measures 0x0.
        if (drawable == null || width == 0) {
            width = height = 0;
        } else {
            int widthD = drawable.getMinimumWidth();
            int heightD = drawable.getMinimumHeight();

            float kWidth = (float) width / widthD;
            int calcHeight = (int) (heightD * kWidth);

            // An available height of zero counts as no limit, so the width-derived height is kept.
            // Example: a 300x400 space with a 100x200 drawable gives calcHeight 600 > 400, so
            // kHeight is 2 and the view measures 200x400. A 100x50 drawable gives 300x150.
            if (calcHeight > height && height != 0) {
                if (height != 0) {
                    float kHeight = (float) height / heightD;
                    width = (int) (widthD * kHeight);
                }
            } else {
                height = calcHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
