package com.welrora.shanghaibags.bean;

import java.io.Serializable;

/**
 * Banner entries; a BannerBean travels to its LoopPageFragment in the fragment's arguments.
 */
public class Banner {

    public static class BannerBean implements Serializable {

        private String title;
        private String imageUrl;
        private int type;
        private int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
