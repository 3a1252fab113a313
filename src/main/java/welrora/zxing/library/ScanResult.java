package welrora.zxing.library;

import java.io.Serializable;

/**
 * The outcome of a scan, put in the result Intent as a Serializable extra: success is 1 for decoded
 * text, 0 for an error, -1 for a cancel; result is the text or the error message.
 */
public class ScanResult implements Serializable {
    private int success;
    private String result;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
