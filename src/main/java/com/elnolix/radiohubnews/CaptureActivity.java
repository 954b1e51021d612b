/*
 * Camera screen that previews, captures one JPEG and returns it to the calling activity as a
 * result. onCreate reads the resolution preference, opens a camera (back-facing preferred) and
 * wires the preview surface. onResume, surfaceCreated and surfaceChanged then compute the display
 * orientation and preview size and start the preview, while onPause and surfaceDestroyed release
 * the camera. A tap on the capture button goes through autofocus when a focus mode was set, and
 * the JPEG callback scales the picture to 320 px wide, puts it with the orientation and resolution
 * flag into the result intent, and finishes. Tapping the preview toggles the 200x200 overlay
 * masks, and the volume keys zoom.
 */
package com.elnolix.radiohubnews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private static final boolean DEBUG = AppConstants.DEBUG;
    private static final String TAG = CaptureActivity.class.getName();

    /**
     * Null whenever the camera is released or none could be opened; every user checks it or
     * catches the resulting exception.
     */
    Camera 				mCamera = null;
    /**
     * Camera index passed to getCameraInfo; set to -1 after a release or when no camera opened.
     */
    private int 		mCameraId = 0;
    private CustomSurfaceView mSurface = null;
    private SurfaceHolder mHolder;
    /**
     * Rotation in degrees (0, 90, 180 or 270) used for both the display and the saved picture; -1
     * until setDisplayOrientation first runs.
     */
    private int mOrientation = -1;
    /**
     * Supported preview sizes of the open camera, shared with the surface view for its measuring
     * and used by setPreviewSize.
     */
    private List<Camera.Size> mSizes;
    /**
     * Set by initCamera when continuous-picture or auto focus is available; it makes a capture run
     * autoFocus before takePicture.
     */
    private boolean     isAutoFocusMode = false;
    /**
     * Starts from the preference, is flipped by tapping the preview, and is returned with the
     * picture.
     */
    private boolean     is200x200Resolution = true;
    /**
     * Set on the first capture tap and not reset, so later taps are ignored until the JPEG
     * callback finishes the activity.
     */
    private boolean     isCapturing = false;

    /** Called when the activity is first created. */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action-bar feature must be requested before setContentView adds content; it is then
        // hidden to give the preview the full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            getActionBar().hide();
        }

        setContentView(R.layout.activity_capture);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default "200" and any casing of it select 200x200 mode; every other stored value
        // selects 320x240.
        is200x200Resolution = "200".equalsIgnoreCase(prefs.getString("pref.default.resolution", "200"));

        // The camera is opened first so that mSizes is filled when initSurface hands it to the
        // surface view; during this call mSurface is still null, so initCamera skips that step
        // itself.
        initCamera();
        initSurface();
    }

    public void imgCapture_onClick(View aView) {
        // Guards against double taps and a missing camera.
        if (isCapturing || mCamera == null)
            return;
        isCapturing = true;
        // In a focus mode, the picture is taken from autoFocusCallback with the focus result;
        // otherwise it is taken at once and shown as unfocused.
        if (isAutoFocusMode) {
            mCamera.autoFocus(autoFocusCallback);
        } else {
            takePicture(false);
        }
    }

    private void updateMask() {
        TextView textResolution = findViewById(R.id.text_resolution);
        ImageView maskTop = findViewById(R.id.image_mask_top);
        ImageView maskBottom = findViewById(R.id.image_mask_bottom);
        ImageView maskLeft = findViewById(R.id.image_mask_left);
        ImageView maskRight = findViewById(R.id.image_mask_right);

        // The masks scale from a 320x240 reference: 20 px top and bottom, 80 px left and 40 px
        // right, leaving the 200x200 region that News crops. For a 640x480 preview, that is
        // 40 px, 160 px and 80 px.
        if (is200x200Resolution) {
            // Masks are sized only once the surface view has measured a preview size; until then
            // they keep their layout state.
            if (mSurface != null) {
                textResolution.setText(getResources().getString(R.string.text_200x200));
                Point previewSize = mSurface.getPreviewSize();
                if (previewSize != null) {
                    int height = previewSize.y;
                    // Each axis is scaled separately, so a non-4:3 preview still matches: an
                    // 800x480 preview gives kh 2 (40 px top and bottom) and kw 2.5 (200 px left,
                    // 100 px right).
                    float kh = height/240f;

                    int maskSize = (int)(20.f * kh);
                    maskTop.getLayoutParams().height = maskSize;
                    maskBottom.getLayoutParams().height = maskSize;
                    maskTop.setVisibility(View.VISIBLE);
                    maskBottom.setVisibility(View.VISIBLE);

                    int width = previewSize.x;
                    float kw = width/320f;
                    maskSize = (int)(80.f * kw);
                    maskLeft.getLayoutParams().width = maskSize;
                    maskRight.getLayoutParams().width = (int)(40.f * kw);
                    maskLeft.setVisibility(View.VISIBLE);
                    maskRight.setVisibility(View.VISIBLE);
                }
            }
        } else {
            textResolution.setText(getResources().getString(R.string.text_320x240));
            maskTop.setVisibility(View.GONE);
            maskBottom.setVisibility(View.GONE);
            maskLeft.setVisibility(View.GONE);
            maskRight.setVisibility(View.GONE);
        }
    }

    private void takePicture(boolean focus) {
        if (mCamera != null) {
            // The capture is asynchronous; the JPEG arrives in jpegCallback, and meanwhile the
            // button background shows whether focus succeeded.
            mCamera.takePicture(null, null, jpegCallback);
            ImageView butCapture = findViewById(R.id.image_capture);
            if (focus) {
	            butCapture.setBackgroundResource(R.drawable.rounded_focus);
            } else {
            	butCapture.setBackgroundResource(R.drawable.rounded_no_focus);
            }
        }
    }

    /**
     * Returns a JPEG rescaled to 320 px wide with its aspect ratio kept and re-encoded at quality
     * 100, or the original bytes when decoding fails or the width is already 320. Example: 640x480
     * gives k = 2 and 320x240; 1280x720 gives k = 4 and 320x180.
     */
    private byte[] convertBmp(byte[] orig) {
        byte[] ret = orig;

        Bitmap bmp = BitmapFactory.decodeByteArray(orig, 0, orig.length);
        if (bmp != null) {
            int width = bmp.getWidth();
            if (width != 320) {
                float k = width / 320f;
                width = (int)(width/k);
                int height = bmp.getHeight();
                height = (int)(height/k);
                Bitmap newBmp = Bitmap.createScaledBitmap(bmp, width, height, false);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                newBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                ret = bos.toByteArray();
            }
        }

        return ret;
    }

    /**
     * Returns the already open mCamera if there is one. Otherwise it opens each camera in turn and
     * keeps the first whose facing matches. It releases non-matching ones but remembers the last
     * that opened, and reopens that one as a fallback. Cameras that throw on open are skipped, and
     * null with mCameraId -1 means none could be opened.
     */
    private Camera getCameraInstance(boolean preferBack) {
        Camera c = null;
        if (mCamera == null) {
	        int lastId = -1;

	        for (int id = 0; id < Camera.getNumberOfCameras(); ++id) {
		        try {
			        c = Camera.open(id);
			        Camera.CameraInfo info = new Camera.CameraInfo();
			        Camera.getCameraInfo(id, info);
			        if ((preferBack && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
				        || (!preferBack && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
				        mCameraId = id;
				        return c;
			        } else {
				        lastId = id;
				        c.release();
				        c = null;
			        }
		        } catch (RuntimeException e) {
			        e.printStackTrace();
			        c = null;
		        }
	        }

	        // fall back to the last camera that was seen
	        if (lastId != -1) {
		        try {
			        c = Camera.open(lastId);
			        mCameraId = lastId;
			        return c;
		        } catch (RuntimeException e) {
			        e.printStackTrace();
			        c = null;
		        }
	        }
	        mCameraId = -1;
        } else {
	        c = mCamera;
        }
        return c;
    }

    /**
     * Reopens the camera and applies its settings: a 320-wide picture size if one is supported
     * (otherwise the camera default stays), continuous-picture focus on API 14+ else auto focus,
     * and the last known rotation.
     */
    @SuppressLint("InlinedApi")
	private void initCamera() {
    	if (mCamera != null) {
    		// Released first because getCameraInstance would otherwise hand back the old instance
    		// unchanged.
    		releaseCamera();
    	}
	    mCamera = getCameraInstance(true);
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            if (params != null) {
                mSizes = params.getSupportedPreviewSizes();
                // On later calls such as onResume the surface already exists, so it receives the
                // new camera's size list directly.
                if (mSurface != null) {
                    mSurface.setPreviewSizes(mSizes);
                }

                List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
                for (Camera.Size pictureSize : pictureSizes) {
                    if (pictureSize.width == 320) {
                        params.setPictureSize(pictureSize.width, pictureSize.height);
                        break;
                    }
                }
                List<String> focusModes = params.getSupportedFocusModes();
                if (focusModes != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            isAutoFocusMode = true;
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            isAutoFocusMode = true;
                        }
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        isAutoFocusMode = true;
                    }
                }

                // On first creation the rotation is still unknown; later reopenings reuse the
                // previous value until setDisplayOrientation recomputes it.
                if (mOrientation != -1) {
                    params.setRotation(mOrientation);
                }
                mCamera.setParameters(params);
            }
        }
    }

    private void releaseCamera() {
	    // A failed release is only logged so that onPause and surfaceDestroyed still complete and
	    // the fields are cleared.
	    if (mCamera != null) {
		    try {
			    mCamera.release();
		    } catch (RuntimeException e) {
			    e.printStackTrace();
		    }
		    mCameraId = -1;
		    mCamera = null;
	    }
    }

    private void setPreviewSize(int surfaceWidth, int surfaceHeight) {
        if (mSizes != null && mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            if (params != null) {
                int width = surfaceWidth;
                int height = surfaceHeight;
                // For 90 or 270 degrees the surface's width and height are swapped so they can be
                // compared with the camera's sizes in the sensor's unrotated frame. Example: a
                // 1080x1920 surface becomes 1920x1080.
                boolean isRotated = mOrientation == 90 || mOrientation == 270;
                if (isRotated) {
                    width = surfaceHeight;
                    height = surfaceWidth;
                }

                // take the first supported size that fits into the surface
                int previewWidth = width;
                int previewHeight = height;
                // If no size fits, the loop ends on the last listed size and that one is used;
                // with an empty list the surface's own dimensions are requested.
                for (Camera.Size previewSize : mSizes) {
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                    if (previewWidth <= width && previewHeight <= height) {
                        break;
                    }
                }

                params.setPreviewSize(previewWidth, previewHeight);

                mCamera.setParameters(params);
            }
        }
    }

    /**
     * Computes the rotation from the camera's mounting angle and the display rotation. Example: a
     * back camera at 90 on an unrotated display gives (90 - 0 + 360) % 360 = 90. A front camera at
     * 270 gives 270, mirrored to (360 - 270) % 360 = 90. The result is applied to both the preview
     * and the saved picture, and the masks are redrawn.
     */
    private void setDisplayOrientation() {
        if (mCamera != null) {
            Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            int rotation = getWindowManager().getDefaultDisplay()
                    .getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mOrientation = (info.orientation + degrees) % 360;
                mOrientation = (360 - mOrientation) % 360; // compensate the mirror
            } else { // back-facing
                mOrientation = (info.orientation - degrees + 360) % 360;
            }

            mCamera.setDisplayOrientation(mOrientation);
            Camera.Parameters params = mCamera.getParameters();
            params.setRotation(mOrientation);
            mCamera.setParameters(params);

            updateMask();
        }
    }

    private void initSurface() {
        mSurface = findViewById(R.id.surface_preview);

        mHolder = mSurface.getHolder();
        mHolder.addCallback(this);
        // Push buffers are what older Android versions require for a camera preview surface; newer
        // versions ignore this setting.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Lets the view's onMeasure match one of the camera's preview aspect ratios.
        mSurface.setPreviewSizes(mSizes);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mHolder.getSurface() == null)
            return;
        // set preview size and make any resize, rotate or
        // reformatting changes here
        try {
            // The preview must be stopped before its size or orientation parameters are changed.
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        // Orientation must come first because setPreviewSize reads mOrientation to decide whether
        // to swap the surface dimensions.
        setDisplayOrientation();
        setPreviewSize(width, height);
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Frees the camera for other apps; onResume reopens it.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The camera is reopened here because onPause released it. When none opens, mCamera is
        // null, the NullPointerException below is caught, and the activity finishes.
        initCamera();
        setDisplayOrientation();

        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        } catch (NullPointerException e) {
            e.printStackTrace();
            finish();
        }
        super.onResume();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview once the surface exists; a failure, including having no camera, ends
        // the activity.
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        } catch (NullPointerException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	    // Releasing here keeps the camera from drawing into a surface that is gone.
	    releaseCamera();
    }

    /**
     * Returns the scaled JPEG bytes, the rotation in degrees and the 200x200 flag to the caller
     * under fixed extra keys, then closes the screen.
     */
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {

        @SuppressWarnings("deprecation")
		@Override
        public void onPictureTaken(byte[] data, Camera camera) {

            data = convertBmp(data);

            Intent returnIntent = new Intent();
            returnIntent.putExtra("extra.image.array", data);
            returnIntent.putExtra("extra.image.orientation", mOrientation);
            returnIntent.putExtra("extra.image.200", is200x200Resolution);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    };

    /**
     * The picture is taken whether or not focusing succeeded; the result only selects the button
     * background.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            takePicture(success);
        }
    };


    /**
     * Changes the mode for this capture only; the stored preference is not updated.
     */
    public void surfacePreview_onClick(View view) {
        is200x200Resolution = !is200x200Resolution;
        updateMask();
    }


    /**
     * Clamps zoom + step to 0..maxZoom, applies it, and shows zoom / 10 (integer division) in a
     * label that is hidden at zero. Example: max 30, zoom 25, step +10 gives 30, shown as 3; zoom
     * 5, step -10 gives 0 and hides the label.
     */
    private void updateZoom(Camera.Parameters parameters, int step) {
        int maxZoom = parameters.getMaxZoom();
        int zoom = parameters.getZoom();
        if ((zoom + step) < 0) {
            zoom = 0;
        } else if ((zoom + step) >= maxZoom) {
            zoom = maxZoom;
        } else {
            zoom += step;
        }
        parameters.setZoom(zoom);
        mCamera.setParameters(parameters);

        TextView zoomText = findViewById(R.id.text_zoom);
        zoomText.setText(String.format(getResources().getString(R.string.text_zoom), zoom/10));
        if (zoom != 0) {
            zoomText.setVisibility(View.VISIBLE);
        } else {
            zoomText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a camera or zoom support, the volume keys keep their normal behaviour through
        // the superclass.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.isZoomSupported()) {
                // Only key-down zooms, so one press is one step; key-up is consumed as well.
                boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
                if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if (isDown) {
                        updateZoom(parameters, -10);
                    }
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (isDown) {
                        updateZoom(parameters, 10);
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
