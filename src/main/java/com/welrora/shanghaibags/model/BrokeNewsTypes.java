/*
 * Holds a list of nested BrokeNewsType entries, each pairing an infotype string with a title. Both
 * are kept as strings exactly as set, and the outer list is null until set and returned without
 * copying.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class BrokeNewsTypes {

    private List<BrokeNewsType> type;

    public List<BrokeNewsType> getType() {
        return type;
    }

    public void setType(List<BrokeNewsType> type) {
        this.type = type;
    }

    public static class BrokeNewsType {

        private String infotype;
        private String title;

        public String getInfotype() {
            return infotype;
        }

        public void setInfotype(String infotype) {
            this.infotype = infotype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
