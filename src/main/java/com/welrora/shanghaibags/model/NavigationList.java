/*
 * Holds the navigation column list. Each entry has a String ID, an int type, a name, two icon
 * Strings and a subscribe flag.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class NavigationList {

    private List<NavigationBean> columnList;

    public List<NavigationBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<NavigationBean> columnList) {
        this.columnList = columnList;
    }

    public static class NavigationBean {

        private String columnID;
        /**
         * A bare int; the values it can take are not defined in this class.
         */
        private int columnType;
        private String columnName;
        private String columnIcon;
        private String columnIconGray;
        /**
         * A boolean here, whereas NewsContentBean.ColumnBean stores subscribe as an int and tests
         * it against 1.
         */
        private boolean subscribe;

        public String getColumnID() {
            return columnID;
        }

        public void setColumnID(String columnID) {
            this.columnID = columnID;
        }

        public int getColumnType() {
            return columnType;
        }

        public void setColumnType(int columnType) {
            this.columnType = columnType;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnIcon() {
            return columnIcon;
        }

        public void setColumnIcon(String columnIcon) {
            this.columnIcon = columnIcon;
        }

        public String getColumnIconGray() {
            return columnIconGray;
        }

        public void setColumnIconGray(String columnIconGray) {
            this.columnIconGray = columnIconGray;
        }

        public boolean isSubscribe() {
            return subscribe;
        }

        /**
         * Writes the field read by isSubscribe. The method is spelled setSubsrcibe, so callers
         * must use that exact spelling.
         */
        public void setSubsrcibe(boolean subscribe) {
            this.subscribe = subscribe;
        }
    }
}
