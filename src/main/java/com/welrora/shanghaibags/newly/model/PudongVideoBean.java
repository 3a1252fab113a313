/*
 * Holds a list of Classify entries, each with its own checked flag.
 */
package com.welrora.shanghaibags.newly.model;

import java.util.List;

public class PudongVideoBean {

    private List<Classify> list;

    public List<Classify> getList() {
        return list;
    }

    public void setList(List<Classify> list) {
        this.list = list;
    }
}
