/*
 * Feeds QrCodeActivity synthetic preview frames straight through onPreviewFrame, with no camera,
 * and reads its result through Robolectric's ShadowActivity. frame builds an NV21 buffer with a QR
 * code drawn into its luminance plane. result asserts that the activity is finishing with
 * QRCODE_RESULT_CODE and takes the ScanResult from the result intent.
 */
package welrora.zxing.library;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welrora.shanghaibags.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR scan: a camera frame holding a QR code is decoded and returned to the caller; cancel and back return a cancel. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeJobTest {

    @Rule
    public final Screens screens = new Screens();

    /** An NV21 frame at the camera's preview size (640x480): luminance, then the chroma plane; the code at (x, y). */
    public static byte[] frame(String text, int x, int y) throws Exception {
        int w = 640, h = 480;
        // NV21 holds w*h luminance bytes followed by half as many interleaved chroma bytes:
        // 640*480 = 307200, plus 153600, gives 460800.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Luminance 200 gives a light background, and 128 in every chroma byte means no colour.
        Arrays.fill(nv21, (byte) 200);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        if (text != null) {
            // The code is 300 by 300 pixels, so x must stay at or below 340 and y at or below 180;
            // (170, 90) and (330, 170) both fit. The UTF-8 hint keeps the non-ASCII query text
            // intact.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int row = 0; row < 300; row++) {
                for (int col = 0; col < 300; col++) {
                    // Only the luminance plane is written, at offset (y+row)*w + x+col. Dark
                    // modules become 20 and light ones 235, which keeps strong contrast with the
                    // 200 background.
                    nv21[(y + row) * w + x + col] = code.get(col, row) ? (byte) 20 : (byte) 235;
                }
            }
        }
        return nv21;
    }

    private static ScanResult result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(QrCodeActivity.QRCODE_RESULT_CODE, shadow.getResultCode());
        return (ScanResult) shadow.getResultIntent().getSerializableExtra(QrCodeActivity.QRCODE_RESULT);
    }

    @Test
    public void aFrameWithACodeReturnsItsText() throws Exception {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // The camera argument is null, so the frame bytes alone must be enough to decode.
        activity.onPreviewFrame(frame("http://market.example/order/42?取货=1", 170, 90), null);
        ScanResult scan = result(activity);
        assertEquals(1, scan.getSuccess());
        assertEquals("http://market.example/order/42?取货=1", scan.getResult());
    }

    @Test
    public void framesWithoutACodeKeepScanningAndCancelOrBackReturnACancel() throws Exception {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // A frame with no code must leave the activity running.
        activity.onPreviewFrame(frame(null, 0, 0), null);
        assertFalse(activity.isFinishing());
        // a code anywhere in the frame is found, not only under the crop window
        activity.onPreviewFrame(frame("corner", 330, 170), null);
        assertEquals("corner", result(activity).getResult());

        QrCodeActivity cancelled = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        cancelled.findViewById(R.id.btn_cancel).performClick();
        ScanResult scan = result(cancelled);
        // Cancel still returns QRCODE_RESULT_CODE, but with success -1 and an empty result.
        assertEquals(-1, scan.getSuccess());
        assertEquals("", scan.getResult());

        QrCodeActivity back = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // Back must end the same way as the cancel button.
        back.onBackPressed();
        assertEquals(-1, result(back).getSuccess());
    }
}
