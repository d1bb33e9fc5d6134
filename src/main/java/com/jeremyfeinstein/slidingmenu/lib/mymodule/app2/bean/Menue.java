package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean;

import com.google.gson.annotations.Expose;

/**
 * One category of the left list: its name and the value sent as the list's id.
 */
public class Menue {
    @Expose
    private String name;
    @Expose
    private String value;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
