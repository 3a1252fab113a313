/*
 * Wraps a single list of BrokeNewsComment, returned by reference and null until set.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class BrokeCommentList {

    private List<BrokeNewsComment> list;

    public List<BrokeNewsComment> getList() {
        return list;
    }

    public void setList(List<BrokeNewsComment> list) {
        this.list = list;
    }
}
