/*
 * Shows a short, screen-centred toast whose view is inflated from the mtoast layout, with a
 * drawable resource in its ImageView and a text in its TextView.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.R;

public class ImageToast extends Toast {

	public ImageToast(Context context) {
		super(context);
	}
	
	public ImageToast(Context context,int imgresourceid,String info) {
		super(context);
		 // Inflated without a parent, so the root's layout parameters are not applied; the view
		 // only takes effect once setView runs below.
		 View toastRoot = LayoutInflater.from(context).inflate(R.layout.mtoast, null);
		 ImageView image=(ImageView)toastRoot.findViewById(R.id.mimg);
		 image.setImageResource(imgresourceid);
		 TextView title=(TextView)toastRoot.findViewById(R.id.title);
		 title.setText(info);
		 setGravity(Gravity.CENTER, 0, 0);
		 setDuration(Toast.LENGTH_SHORT);
		 setView(toastRoot);
		
	}

	public ImageToast(Context context, View inflate, String string) {
		super(context);
	}
}
