/*
 * Holds static UI values: left-menu color resource ids, of which LeftAdapter marks selected rows
 * with the _down one, three date numbers and navigation fields.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean;

import android.app.Application;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.R;

public class jiajuApplication extends Application {
	public static int LeftnavBgColor=R.color.bg_color_deep;
	public static int LeftnavBgColor_down=R.color.blue_s;
	public static int year=2013,month=11,day=1;
	public static int navId;
	public static int navImg;
	public static TextView  navTextView;

}
