/*
 * Tests how News turns JPEG bytes into a cropped 200x200 bitmap and a single-line Base64 string.
 * The tests use generated images whose red square marks the expected crop region. The public jpeg
 * helper is also used by CaptureActivityTest.
 */
package com.elnolix.radiohubnews.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** A blue JPEG with a red 200x200 square at (80,20). */
    public static byte[] jpeg(int width, int height) throws Exception {
        // Uses an RGB image with no alpha channel, a type the JPEG writer accepts.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The red square covers x 80..279 and y 20..219, matching the capture masks' 80
                // left and 20 top offsets; in smaller images it is clipped.
                boolean inRegion = x >= 80 && x < 280 && y >= 20 && y < 220;
                image.setRGB(x, y, inRegion ? 0xFF0000 : 0x0000FF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static boolean isRed(int color) {
        // The loose thresholds allow for JPEG compression noise instead of requiring an exact
        // 0xFF0000.
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    @Test
    public void cropsThePhotoTo200x200AndEncodesItAsOneLine() throws Exception {
        News news = new News();
        news.setBitmap(jpeg(320, 240), 90, true);

        Bitmap bitmap = news.getBitmap();
        assertEquals(200, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        // The samples sit 8 px in from opposite corners, away from the square's blurred edges;
        // both being red shows the crop starts at (80,20).
        assertTrue(isRed(bitmap.getPixel(8, 8)));
        assertTrue(isRed(bitmap.getPixel(191, 191)));

        String base64 = news.getDataBase64();
        // The JDK basic decoder below rejects line breaks, so the encoding must be a single line.
        assertFalse(base64.contains("\n"));
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        assertEquals(200, decoded.getWidth());
        assertEquals(200, decoded.getHeight());
    }

    @Test
    public void cropOfAPhotoSmallerThanTheRegionGivesNull() throws Exception {
        News news = new News();
        // A 200x200 photo cannot hold a 200x200 region offset by (80,20), so both the bitmap and
        // the encoding are null.
        news.setBitmap(jpeg(200, 200), 0, true);
        assertNull(news.getBitmap());
        assertNull(news.getDataBase64());
    }

    @Test
    public void withoutCropEncodesTheStoredBytesAndWithoutPhotoGivesNull() throws Exception {
        News news = new News();
        assertNull(news.getBitmap());
        assertNull(news.getDataBase64());

        byte[] data = jpeg(320, 240);
        news.setBitmap(data, 0, false);
        // Without cropping, the encoding is exactly the standard Base64 of the bytes that were
        // passed in.
        assertEquals(Base64.getEncoder().encodeToString(data), news.getDataBase64());
    }
}
