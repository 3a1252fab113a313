/*
 * Holds a list of entries with a class id, a title, an image and a path, all stored as strings.
 */
package com.welrora.shanghaibags.newly.model;

import java.util.List;

public class PudongZhongBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has the same fields as MediaSonBean.DataBean but is a separate type, so the two are not
     * interchangeable.
     */
    public static class ListBean {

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
