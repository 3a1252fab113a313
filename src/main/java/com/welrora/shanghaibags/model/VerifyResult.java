/*
 * Carries a single int, isSetPwd, that starts at 0 until set.
 */
package com.welrora.shanghaibags.model;

public class VerifyResult {

    private int isSetPwd;
    public int getIsSetPwd() {
        return isSetPwd;
    }
    public void setIsSetPwd(int isSetPwd) {
        this.isSetPwd = isSetPwd;
    }
}
