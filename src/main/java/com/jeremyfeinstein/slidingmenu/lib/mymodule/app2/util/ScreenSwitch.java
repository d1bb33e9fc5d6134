package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens and closes screens.
 */
public class ScreenSwitch {

    public static void switchactivity(Activity activity, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Called after the activity has finished itself: only sets the closing transition.
     */
    public static void finish(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
