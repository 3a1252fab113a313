/*
 * Holds a list of column entries, each with an id, a title and a type. Every value is a String,
 * stored and returned without checks.
 */
package com.welrora.shanghaibags.newly.model;

import java.util.List;

public class PudongBean {

    private List<ColumnBean> column;

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    public static class ColumnBean {

        private String id;
        private String title;
        /**
         * The type is text, not an enum or number, so comparisons against it are string
         * comparisons.
         */
        private String type;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
