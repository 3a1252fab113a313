/*
 * Wraps every API response: a numeric code, a message, and a typed body whose class is chosen by
 * the caller through T.
 */
package com.welrora.shanghaibags.network;

/**
 * 接口返回结果: resultCode 1 成功, 2 提示 resultMessage, 3 需设置密码
 */
public class HttpResult<T> {

    private int resultCode;
    private String resultMessage;
    private T body;

    /**
     * Only code 1 counts as success; 2, 3 and every other value return false, so those cases must
     * be handled through getResultCode.
     */
    public boolean isSuccess() {
        return resultCode == 1;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
