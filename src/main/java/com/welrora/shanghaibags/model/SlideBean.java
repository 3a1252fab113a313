/*
 * Holds a name and an int icon with plain accessors. Neither value is validated or given a default
 * beyond Java's null and 0.
 */
package com.welrora.shanghaibags.model;

/**
 * 侧滑菜单项：名称和图标（drawable 资源 id）
 */
public class SlideBean {

    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
