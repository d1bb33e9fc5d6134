package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api;

import org.json.JSONObject;

/**
 * Callback for request results; flag is the tag given to dorequest, echoed back so one listener
 * can tell requests apart.
 */
public interface To8toResponseListener {
    /**
     * Called when a request completes with the given json
     */
    public void onComplete(JSONObject json, String flag);

    /**
     * Called when the request fails
     */
    public void onException(Exception e, String flag);

}
