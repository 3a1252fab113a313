/*
 * Scanning screen that hands one outcome back to its caller and then closes. launch opens it for a
 * result, and onCreate builds the layout, wires the cancel button and calls the inherited
 * initScan. Success, error, cancel and back all fill the same ScanResult with a status (1, 0 or
 * -1) and a text, store it under QRCODE_RESULT and finish.
 */
package welrora.zxing.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

public class QrCodeActivity extends BaseScanActivity {
    public static final String QRCODE_RESULT = "qrcode_result";
    /**
     * Serves both as the request code in launch and as the result code on every exit, so
     * onActivityResult receives 7000 for each rather than RESULT_OK.
     */
    public static final int QRCODE_RESULT_CODE = 7000;
    private final String TAG = getClass().getName();
    private Button btnCancel;
    private ScanResult scanResult;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        activity.startActivityForResult(intent, QRCODE_RESULT_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);

        // Created before initScan runs, so the result callbacks find it already set.
        scanResult = new ScanResult();

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                scanResult.setSuccess(-1);
                scanResult.setResult("");
                intent.putExtra(QRCODE_RESULT, scanResult);
                setResult(QRCODE_RESULT_CODE, intent);
                finish();
            }
        });
        initScan();
    }

    @Override
    public void getResult(String str) {
        // A null or empty string is ignored, and the screen stays open without setting a result.
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent();
            scanResult.setSuccess(1);
            scanResult.setResult(str);
            intent.putExtra(QRCODE_RESULT, scanResult);
            setResult(QRCODE_RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void error(String str) {
        Intent intent = new Intent();
        scanResult.setSuccess(0);
        scanResult.setResult(str);
        intent.putExtra(QRCODE_RESULT, scanResult);
        setResult(QRCODE_RESULT_CODE, intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        scanResult.setSuccess(-1);
        scanResult.setResult("");
        intent.putExtra(QRCODE_RESULT, scanResult);
        setResult(QRCODE_RESULT_CODE, intent);
        finish();
        super.onBackPressed();
    }
}
