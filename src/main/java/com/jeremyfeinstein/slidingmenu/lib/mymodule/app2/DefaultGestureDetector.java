/*
 * Decides from a fling's start and end points whether to finish the activity passed in at
 * construction; only onFling is overridden.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Closes the activity on a fling to the right that goes more across than down.
 */
public class DefaultGestureDetector extends GestureDetector.SimpleOnGestureListener {
    private final Activity activity;

    public DefaultGestureDetector(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without a start event there is no distance to measure, so the fling is left unhandled.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Only a rightward move longer than its vertical drift closes: dx 300, dy 40 finishes; dx
        // 100, dy 300 or dx -300 does not.
        if (dx > Math.abs(dy)) {
            activity.finish();
            return true;
        }
        return false;
    }
}
