/*
 * Starts another activity from the wrapped one and can also finish the current activity, so back
 * does not return to it.
 */
package com.zalmeza.forexadvisor.util;

import android.app.Activity;
import android.content.Intent;

public class OpenActivity {

	Activity activity;

	public OpenActivity(Activity context) {
		this.activity = context;
	}

	public void open(Class<? extends Activity> activityClass, boolean isFinished) {
		if (isFinished) {
			Intent i = new Intent(activity, activityClass);
			activity.startActivity(i);
			activity.finish();

		} else {
			Intent i = new Intent(activity, activityClass);
			activity.startActivity(i);
		}

	}

}
