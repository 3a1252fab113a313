/*
 * Models a two-level list: the outer list holds titled groups, and each group carries its own list
 * of entries, each with a title, an image address and a path. There are only getters and setters,
 * so every field stays null until it is set, and the setters keep the list they are given rather
 * than a copy.
 */
package com.welrora.shanghaibags.newly.model;

import java.util.List;

public class ServiceBean {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {

        private String title;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry inside a group; img and path are plain strings and are stored without any
         * check on their format.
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
}
