/*
 * Maps SerchFilter's inherited name and id to town accessors, storing the id as an int but
 * exposing it as a String. A non-numeric town id makes Integer.valueOf throw
 * NumberFormatException.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean;

public class FilterCity extends SerchFilter {
    public String getTownname() {
        return name;
    }

    public void setTownname(String townname) {
        this.name = townname;
    }

    public String getTownid() {
        return String.valueOf(id);
    }

    public void setTownid(String townid) {
        this.id =Integer.valueOf(townid);
    }

    public FilterCity(String townname, String townid) {
        this.name = townname;
        this.id= Integer.valueOf(townid);
    }

    public FilterCity() {
    }
}
