/*
 * Wraps a single AndroidBean holding an update description: a version name, an int version code,
 * title and info text, an update address and a force flag. Nothing here compares versions or acts
 * on the flag; every field is a plain value read back as set.
 */
package com.welrora.shanghaibags.model;

public class CheckVersion {

    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public static class AndroidBean {

        private String version;
        /**
         * versionCode is kept separately from the version string, and the two are never checked
         * against each other. An unset versionCode reads as 0 and an unset force flag as false.
         */
        private int versionCode;
        private String updateTitle;
        private String updateInfo;
        private String updateurl;
        private boolean force;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getUpdateTitle() {
            return updateTitle;
        }

        public void setUpdateTitle(String updateTitle) {
            this.updateTitle = updateTitle;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        public void setUpdateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
        }

        public String getUpdateurl() {
            return updateurl;
        }

        public void setUpdateurl(String updateurl) {
            this.updateurl = updateurl;
        }

        public boolean isForce() {
            return force;
        }

        public void setForce(boolean force) {
            this.force = force;
        }
    }
}
