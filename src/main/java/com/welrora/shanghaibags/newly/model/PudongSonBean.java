/*
 * Holds a list of entries with nine text fields each, including an id, a title, an image, a video,
 * a column name and a time. There is no logic: the getters return what was set, and the list is
 * kept as the same reference.
 */
package com.welrora.shanghaibags.newly.model;

import java.util.List;

public class PudongSonBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field of an entry is a String, whatever text it holds.
     */
    public static class ListBean {

        private String id;
        private String title;
        private String img;
        private String video;
        private String outer;
        private String columnName;
        /**
         * This field and the two after it are text as well; nothing here parses or validates them.
         */
        private String newstime;
        private String onclick;
        private String plnum;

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

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getOuter() {
            return outer;
        }

        public void setOuter(String outer) {
            this.outer = outer;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getNewstime() {
            return newstime;
        }

        public void setNewstime(String newstime) {
            this.newstime = newstime;
        }

        public String getOnclick() {
            return onclick;
        }

        public void setOnclick(String onclick) {
            this.onclick = onclick;
        }

        public String getPlnum() {
            return plnum;
        }

        public void setPlnum(String plnum) {
            this.plnum = plnum;
        }
    }
}
