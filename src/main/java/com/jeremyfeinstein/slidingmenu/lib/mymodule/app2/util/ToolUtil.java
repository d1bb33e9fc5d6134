package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ToolUtil {

    /**
     * A progress dialog showing the message; the caller shows and dismisses it.
     */
    public ProgressDialog createDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }
}
