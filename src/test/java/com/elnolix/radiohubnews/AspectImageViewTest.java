/*
 * Robolectric test that measures an AspectImageView under a width fixed at 400 and checks the size
 * it picks from its drawable's intrinsic size.
 */
package com.elnolix.radiohubnews;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View.MeasureSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AspectImageViewTest {

    private static void assertMeasures(AspectImageView view, int widthSpec, int heightSpec, int width, int height) {
        view.measure(widthSpec, heightSpec);
        assertEquals(width, view.getMeasuredWidth());
        assertEquals(height, view.getMeasuredHeight());
    }

    @Test
    public void keepsTheDrawableAspectRatio() {
        AspectImageView view = new AspectImageView(RuntimeEnvironment.getApplication());
        int width400 = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
        // With no drawable the view measures 0x0, even though the width spec is an exact 400.
        assertMeasures(view, width400, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, 0);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(200, 100);
        view.setImageDrawable(drawable);
        // The 200x100 drawable has a 2:1 ratio, so a 400 width with a free height gives 400x200.
        assertMeasures(view, width400, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 400, 200);
        // Once the height is fixed at 100, the width follows the ratio instead: 100 * 2 = 200,
        // which overrides the exact 400 width spec.
        assertMeasures(view, width400, MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), 200, 100);
    }
}
