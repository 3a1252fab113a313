package com.welrora.shanghaibags.model;

/**
 * 扫码结果（由 ScanResult 转成的 JSON 解析而来）：success 1 成功，0 出错，-1 取消；result 为内容或错误信息
 */
public class QrCode {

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
