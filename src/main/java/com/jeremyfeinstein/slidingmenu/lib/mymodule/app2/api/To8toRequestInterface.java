/*
 * Declares how to send a request described by To8toParameters, with keys that choose GET or POST,
 * and report to a listener under a caller's flag.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api;

import android.content.Context;

public interface To8toRequestInterface {
    public final static String REQUESTYPE = "requestype";
    public final static String REQUESTBYGET = "get";
    public final static String REQUESTBYPOST = "post";

    public void dorequest(To8toParameters parameters, To8toResponseListener responselistener, Context context, String flag);
}
