package welrora.zxing.library;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * A QR code scanner screen. After the layout is set, initScan() ties the camera preview to the
 * capture_preview SurfaceView. While the screen is resumed the back camera runs; each preview frame
 * (NV21, the camera's preview size) is decoded as a QR code. Decoded text is passed to getResult with a
 * beep, once for each new code; the next frame is asked for until the screen finishes. A camera that
 * cannot be opened is reported to error.
 */
public abstract class BaseScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private Camera camera;
    private int previewWidth, previewHeight;
    private String lastText;
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    /**
     * Called with the text of the first QR code found.
     */
    public abstract void getResult(String str);

    /**
     * Called when scanning cannot run, with the reason.
     */
    public abstract void error(String str);

    protected void initScan() {
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        surfaceHolder.addCallback(this);

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.capture_scan_line).startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceHolder != null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void openCamera() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            error(e.getMessage());
            return;
        }
        if (camera == null) {
            error("no back camera");
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Frames stay landscape; the preview is turned to the portrait screen.
        camera.setDisplayOrientation(90);
        camera.setOneShotPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            error(e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Decodes one NV21 preview frame of the camera's preview size. Its luminance plane is read as a
     * whole, and a QR code is found in any orientation.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        String text = decode(data);
        if (text != null && !text.equals(lastText)) {
            lastText = text;
            beep();
            getResult(text);
        }
        if (!isFinishing() && camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private String decode(byte[] data) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void beep() {
        MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
