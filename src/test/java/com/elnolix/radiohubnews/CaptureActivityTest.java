/*
 * Robolectric tests that drive CaptureActivity through fake cameras registered with ShadowCamera,
 * then inspect its views, camera parameters and the result intent it finishes with. Cameras must
 * be registered before launch; with none, the activity finishes at once. The helpers start the
 * activity from the launcher intent, read text labels, and unpack the result. The tests cover
 * launch, toggling the resolution along with its mask overlays, volume-key zoom, autofocus before
 * capture, JPEG rescaling and front-camera orientation.
 */
package com.elnolix.radiohubnews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.elnolix.radiohubnews.model.NewsTest;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * The four overlay views around the preview; each test expects all four to share one
     * visibility.
     */
    private static final int[] MASKS = {R.id.image_mask_top, R.id.image_mask_bottom, R.id.image_mask_left,
            R.id.image_mask_right};

    /**
     * Registers a fake camera with the given facing and sensor orientation, which the activity
     * finds when it is created.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Starts the activity that the manifest declares as the launcher, and lays it out. */
    private static CaptureActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Also checks the manifest, because it fails if the launcher entry is anything other than
        // CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // Idling the main looper runs posted work, so layout, measured sizes and labels are
        // settled before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent result(Activity activity) {
        // Any call to this helper also asserts that the activity finished with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static int backgroundResId(Activity activity) {
        // Tells focus success from failure by the drawable resource the capture button's
        // background was created from.
        return shadowOf(activity.findViewById(R.id.image_capture).getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensFromTheLauncherWithABackCamera() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CaptureActivity activity = launch();
        assertFalse(activity.isFinishing());
        assertFalse(activity.getActionBar().isShowing());
        // With no stored preference the activity starts in the 200x200 mode.
        assertEquals(activity.getString(R.string.text_200x200), label(activity, R.id.text_resolution));
    }

    @Test
    public void opensPerPreferenceAndAvailableCameras() {
        CaptureActivity activity = launch();
        // With no camera registered the activity finishes right away.
        assertTrue("no camera", activity.isFinishing());

        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        activity = launch();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.mCamera);

        // commit() writes the preference synchronously, so the next launch starts in 320x240 mode,
        // where all masks are hidden.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref.default.resolution", "320").commit();
        activity = launch();
        assertEquals(activity.getString(R.string.text_320x240), label(activity, R.id.text_resolution));
        for (int mask : MASKS) {
            assertEquals(View.GONE, activity.findViewById(mask).getVisibility());
        }
    }

    @Test
    public void tapOnPreviewTogglesResolutionAndMasks() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CaptureActivity activity = launch();
        View preview = activity.findViewById(R.id.surface_preview);

        // The first tap switches from the default 200x200 to 320x240 and hides the masks.
        preview.performClick();
        assertEquals(activity.getString(R.string.text_320x240), label(activity, R.id.text_resolution));
        for (int mask : MASKS) {
            assertEquals(View.GONE, activity.findViewById(mask).getVisibility());
        }

        // The second tap goes back to 200x200, sizes the preview to the view and shows the masks
        // again.
        preview.performClick();
        assertEquals(activity.getString(R.string.text_200x200), label(activity, R.id.text_resolution));
        Point size = ((CustomSurfaceView) preview).getPreviewSize();
        assertEquals(new Point(preview.getMeasuredWidth(), preview.getMeasuredHeight()), size);
        for (int mask : MASKS) {
            assertEquals(View.VISIBLE, activity.findViewById(mask).getVisibility());
        }
        // The masks mark a region scaled from a 320x240 frame: 20 px top and bottom, 80 left and
        // 40 right, leaving 200x200. For a 1080x810 preview, the top mask is (int)(20*810/240) =
        // 67 and the left mask is (int)(80*1080/320) = 270.
        int height = (int) (20f * size.y / 240f);
        int width = (int) (80f * size.x / 320f);
        assertEquals(height, activity.findViewById(R.id.image_mask_top).getLayoutParams().height);
        assertEquals(height, activity.findViewById(R.id.image_mask_bottom).getLayoutParams().height);
        assertEquals(width, activity.findViewById(R.id.image_mask_left).getLayoutParams().width);
        // The right mask is half as wide as the left, so the marked region sits off center.
        assertEquals((int) (40f * size.x / 320f), activity.findViewById(R.id.image_mask_right).getLayoutParams().width);
    }

    @Test
    public void volumeKeysZoomWithinTheSupportedRange() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CaptureActivity activity = launch();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        // The default camera parameters report no zoom support, so the key is not consumed.
        assertFalse("zoom not supported", activity.dispatchKeyEvent(up));

        // The test enables zoom with 60 steps on the parameters taken from the camera and expects
        // the activity to apply them on the next key press.
        Camera.Parameters parameters = activity.mCamera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 60);
        View zoomText = activity.findViewById(R.id.text_zoom);
        // Each up press adds 10 steps, and the label shows steps divided by 10, so zoom 10 reads
        // as 1.
        assertTrue(activity.dispatchKeyEvent(up));
        assertEquals(10, activity.mCamera.getParameters().getZoom());
        assertEquals(activity.getString(R.string.text_zoom, 1), label(activity, R.id.text_zoom));
        assertEquals(View.VISIBLE, zoomText.getVisibility());
        // Six more presses would reach 70, but zoom is clamped at max-zoom, 60.
        for (int i = 0; i < 6; i++) {
            activity.dispatchKeyEvent(up);
        }
        assertEquals(60, activity.mCamera.getParameters().getZoom());
        assertEquals(activity.getString(R.string.text_zoom, 6), label(activity, R.id.text_zoom));

        // Seven down presses from 60 reach 0, and the last press is still consumed; at zero the
        // label is hidden.
        for (int i = 0; i < 7; i++) {
            assertTrue(activity.dispatchKeyEvent(down));
        }
        assertEquals(0, activity.mCamera.getParameters().getZoom());
        assertEquals(View.GONE, zoomText.getVisibility());
    }

    @Test
    public void captureFocusesThenReturnsThePicture() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CaptureActivity activity = launch();
        // Switches to 320x240 first, so the result's 200 flag is expected to be false.
        activity.findViewById(R.id.surface_preview).performClick();
        Camera camera = activity.mCamera;

        activity.findViewById(R.id.image_capture).performClick();
        // Tapping capture only requests autofocus; the activity stays open until the focus
        // callback fires.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertFalse(activity.isFinishing());
        // A successful focus produces the result below, with the picture bytes, the back camera's
        // 90 orientation and the focused background.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        Intent result = result(activity);
        assertNotNull(result.getByteArrayExtra("extra.image.array"));
        assertEquals(90, result.getIntExtra("extra.image.orientation", -1));
        assertFalse(result.getBooleanExtra("extra.image.200", true));
        assertEquals(R.drawable.rounded_focus, backgroundResId(activity));
    }

    @Test
    public void captureIgnoresASecondTapAndShowsAFailedFocus() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CaptureActivity activity = launch();
        Camera camera = activity.mCamera;
        View capture = activity.findViewById(R.id.image_capture);
        capture.performClick();
        // A failed focus still returns a result, but shows the no-focus background; the default
        // 200x200 mode sets the 200 flag.
        shadowOf(camera).invokeAutoFocusCallback(false, camera);
        assertEquals(R.drawable.rounded_no_focus, backgroundResId(activity));
        assertTrue(result(activity).getBooleanExtra("extra.image.200", false));

        // A tap after the capture has started must not request a second autofocus.
        capture.performClick();
        assertFalse("no second autofocus", shadowOf(camera).hasRequestedAutoFocus());
    }

    @Test
    public void pictureIsRescaledTo320Wide() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CaptureActivity activity = launch();
        // Calls the JPEG callback directly, skipping focus; a 640x480 picture comes back scaled to
        // 320x240.
        activity.jpegCallback.onPictureTaken(NewsTest.jpeg(640, 480), activity.mCamera);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(result(activity).getByteArrayExtra("extra.image.array")));
        assertEquals(320, image.getWidth());
        assertEquals(240, image.getHeight());

        activity = launch();
        // A picture that is already 320 wide comes back byte for byte, with no re-encoding.
        byte[] jpeg = NewsTest.jpeg(320, 240);
        activity.jpegCallback.onPictureTaken(jpeg, activity.mCamera);
        assertArrayEquals(jpeg, result(activity).getByteArrayExtra("extra.image.array"));
    }

    @Test
    public void frontCameraOrientationCompensatesTheMirror() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CaptureActivity activity = launch();
        // Only the orientation is checked here, so empty bytes are enough; the front camera's
        // sensor orientation of 270 is reported as 90.
        activity.jpegCallback.onPictureTaken(new byte[0], activity.mCamera);
        assertEquals(90, result(activity).getIntExtra("extra.image.orientation", -1));
    }
}
