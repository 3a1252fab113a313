/*
 * Holds an int activityId and a list of groups. Each group pairs a type String with its list of
 * NewHomeBean items.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class NewHomeListBean {

    private int activityId;
    private List<ListBean> list;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested; the simple name ListBean also appears in other model classes, so references
     * need the outer class name to tell them apart.
     */
    public static class ListBean {

        private String type;
        private List<NewHomeBean> beans;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<NewHomeBean> getBeans() {
            return beans;
        }

        public void setBeans(List<NewHomeBean> beans) {
            this.beans = beans;
        }
    }
}
