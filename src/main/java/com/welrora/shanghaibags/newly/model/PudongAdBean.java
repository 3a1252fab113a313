/*
 * Holds a list of entries, each with an id, a title and an image string. The setter stores the
 * list reference unchanged.
 */
package com.welrora.shanghaibags.newly.model;

import java.util.List;

public class PudongAdBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All three fields are Strings, and none is checked.
     */
    public static class ListBean {

        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}
