/*
 * Holds a list of ColumnBean entries, each an id string and a name.
 */
package com.welrora.shanghaibags.model;

import java.io.Serializable;
import java.util.List;

public class Columns {

    private List<ColumnBean> columnList;

    public List<ColumnBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnBean> columnList) {
        this.columnList = columnList;
    }

    /**
     * Only ColumnBean implements Serializable, not the outer Columns, so single entries can go
     * through Java serialization while the wrapper itself cannot.
     */
    public static class ColumnBean implements Serializable {

        private String columnID;
        private String columnName;

        public String getColumnID() {
            return columnID;
        }

        public void setColumnID(String columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }
    }
}
