/*
 * Holds a list of entries, each with a class id, a title, an image and a path, all kept as
 * strings. Nothing here checks or converts them, and the setter keeps the same list reference it
 * is given.
 */
package com.welrora.shanghaibags.newly.model;

import java.util.List;

public class MediaSonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Its fields match those of PudongZhongBean.ListBean, but the two are separate types.
     */
    public static class DataBean {

        /**
         * Kept as text rather than as a number.
         */
        private String classid;
        private String title;
        private String img;
        private String path;

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
