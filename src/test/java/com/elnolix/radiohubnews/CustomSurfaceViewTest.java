/*
 * Measures a CustomSurfaceView inside an exact 1080x1920 box against lists of camera preview
 * sizes, checking its measured size and the preview size it reports.
 */
package com.elnolix.radiohubnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;
import android.hardware.Camera;
import android.view.View.MeasureSpec;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomSurfaceViewTest {

    /**
     * Both specs are EXACTLY, like a full-screen portrait parent.
     */
    private final int width = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY);
    private final int height = MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY);

    @Test
    public void fillsTheWidthWithTheFirstFittingPreviewSize() {
        // The camera is opened only to build Camera.Size objects, which are inner-class instances.
        Camera camera = Camera.open();
        CustomSurfaceView view = new CustomSurfaceView(RuntimeEnvironment.getApplication());
        view.setPreviewSizes(Arrays.asList(camera.new Size(640, 480)));
        // 640x480 scaled to the full 1080 width is 1080*480/640 = 1440 tall, which fits within
        // 1920, so the height shrinks to 1440.
        view.measure(width, height);
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(1440, view.getMeasuredHeight());
        assertEquals(new Point(1080, 1440), view.getPreviewSize());
    }

    @Test
    public void fallsBackToTheDefaultMeasurementWhenNoSizeFits() {
        Camera camera = Camera.open();
        CustomSurfaceView view = new CustomSurfaceView(RuntimeEnvironment.getApplication());
        // Both listed sizes are rejected, so the view keeps the full 1080x1920 and reports no
        // preview size.
        view.setPreviewSizes(Arrays.asList(camera.new Size(4000, 3000), camera.new Size(1200, 2000)));
        view.measure(width, height);
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(1920, view.getMeasuredHeight());
        assertNull(view.getPreviewSize());
    }
}
