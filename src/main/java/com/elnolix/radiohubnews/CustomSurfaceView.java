/*
 * A SurfaceView that sizes itself to one of the camera's preview sizes. In onMeasure, it walks the
 * list given to setPreviewSizes and takes the first size that fits the available space once its
 * orientation matches the view's. That size is scaled up to fill one dimension with its aspect
 * ratio kept, and the result is stored for getPreviewSize, which the capture screen uses to size
 * its masks. Without a list, or when no size fits, default measuring applies and the stored size
 * is left unchanged.
 */
package com.elnolix.radiohubnews;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.List;

public class CustomSurfaceView extends SurfaceView {
    private static final String 				TAG = "CustomSurfaceView";
    private List<Camera.Size> mSizes = null;
    /**
     * Null until a listed size has been fitted during measuring.
     */
    private Point mCurrentPreviewSize;

    public CustomSurfaceView(Context context) {
        super(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPreviewSizes(List<Camera.Size> sizes) {
        mSizes = sizes;
    }

    public Point getPreviewSize() {
        return mCurrentPreviewSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSizes != null) {

            int dw = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int dh = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            float screenAR = ((float) dw) / dh;

            for (Camera.Size size : mSizes) {
                int previewWidth = size.width;
                int previewHeight = size.height;
                float previewAR = ((float) previewWidth) / previewHeight;
                // match the preview orientation to the view orientation
                if ((screenAR > 1) && (previewAR < 1) || (screenAR < 1) && (previewAR > 1)) {
                    int t = previewWidth;
                    previewWidth = previewHeight;
                    previewHeight = t;
                    previewAR = ((float) previewWidth) / previewHeight;
                }
                // Only sizes that fit entirely are used. The side with the larger fill ratio is
                // stretched to the full available size, and the other side follows from the aspect
                // ratio.
                if (previewWidth <= dw && previewHeight <= dh) {

                    float kw = previewWidth / (float)dw;
                    float kh = previewHeight / (float)dh;
                    // Example: a 1200x1920 space and a 1280x720 size swapped to 720x1280 (aspect
                    // 0.5625) give kw 0.6 < kh 0.667, so the height becomes 1920 and the width
                    // 1080. A 480x640 size in a 1080x1920 space gives kw 0.444 > kh 0.333, so the
                    // view measures 1080x1440.
                    if (kw < kh) {
                        previewHeight = dh;
                        previewWidth = (int) (previewHeight * previewAR);
                        // A gap of a few pixels, such as one left by truncating the scaled value,
                        // is closed by filling the available width.
                        if (Math.abs(previewWidth - dw) <= 3) {
                            previewWidth = dw;
                        }
                    } else {
                        previewWidth = dw;
                        previewHeight = (int) (previewWidth / previewAR);
                        if (Math.abs(dh - previewHeight) < 3) {
                            previewHeight = dh;
                        }
                    }

                    setMeasuredDimension(previewWidth, previewHeight);
                    mCurrentPreviewSize = new Point(previewWidth, previewHeight);
                    return;
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
