/*
 * Only the nested Album holds data: a title, an editor and an image string, each with a getter and
 * setter. The outer class declares no fields or methods of its own.
 */
package com.welrora.shanghaibags.model;

public class AlbumBean {


    public static class Album {

        private String title;
        private String editor;
        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
