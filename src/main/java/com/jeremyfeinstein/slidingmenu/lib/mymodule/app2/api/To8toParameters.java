package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named values of one request, kept in the order they were added.
 */
public class To8toParameters {
    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public String getParam(String name) {
        return params.get(name);
    }

    public void removeParam(String name) {
        params.remove(name);
    }
}
