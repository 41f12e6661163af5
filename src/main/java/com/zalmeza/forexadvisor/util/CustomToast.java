/*
 * Shows a toast built from the custom_toast layout, carrying the given message, near the bottom of
 * the screen of the activity passed to the constructor.
 */
package com.zalmeza.forexadvisor.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmeza.forexadvisor.R;

public class CustomToast {
	Activity activity;
	LayoutInflater inflater;
	View layout;
	TextView text;
	ImageView img;

	public CustomToast(Activity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * Toast.LENGTH_LONG gives a long toast; every other duration gives Toast.LENGTH_SHORT.
	 */
	public void showToast(String msg,int toastStyle,int duration)
	{
		// Creating layout for the toast
		inflater = activity.getLayoutInflater();
		// The layout is inflated afresh on every call and kept in fields, so each call replaces
		// the views from the previous one.
		layout = inflater.inflate(R.layout.custom_toast, null);

		// set message
		text = layout.findViewById(R.id.tvCustomToast);
		text.setText(msg);
		img = layout.findViewById(R.id.imgCustomToast);
		
		

		// show toast
		Toast toast = new Toast(activity);
		// The y offset of 100 lifts the toast that many pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		if(duration==Toast.LENGTH_LONG)
		{
			toast.setDuration(Toast.LENGTH_LONG);
		}
		else
		{
			 toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setView(layout);
		toast.show();
	}
}
