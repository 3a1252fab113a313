package com.welrora.shanghaibags.model;

public class AlbumBean {


    public static class Album {

        private String title;
        private String editor;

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
    }
}
