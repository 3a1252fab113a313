/*
 * Holds grid data as a list of lists, where each inner list is one group of entries with a title,
 * an image and a path.
 */
package com.welrora.shanghaibags.newly.model;

import java.util.List;

public class GovernmentBean {

    /**
     * Two levels deep; both the outer and inner lists are stored as received.
     */
    private List<List<DataBean>> data;

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * Each of its three fields is a String, stored without checks.
     */
    public static class DataBean {

        private String title;
        private String img;
        private String path;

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
