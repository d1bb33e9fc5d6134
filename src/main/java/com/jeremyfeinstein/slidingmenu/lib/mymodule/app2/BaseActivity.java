/*
 * Shared base for the app's activities: onCreate sets up the support action bar with an up arrow
 * and the launcher icon and fetches the image loader from BitmapManager, and up navigation closes
 * the current screen.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.BitmapManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends ActionBarActivity {

	ActionBar actionBar;
	ImageLoader imageLoader;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getSupportActionBar();
		imageLoader = BitmapManager.getImageLoader();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.mic_launcher);

	}

	/**
	 * finish runs before the default up handling, so pressing up closes this activity.
	 */
	public boolean onSupportNavigateUp() {

		finish();
		return super.onSupportNavigateUp();
	}
}
