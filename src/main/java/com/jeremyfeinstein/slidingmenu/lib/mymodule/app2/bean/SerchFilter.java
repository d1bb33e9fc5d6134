package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean;

/**
 * A search filter entry: a name and its numeric id.
 */
public class SerchFilter {
    protected String name;
    protected int id;
}
