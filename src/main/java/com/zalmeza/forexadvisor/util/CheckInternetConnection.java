/*
 * Asks the activity's ConnectivityManager for the active network. The device counts as online only
 * when such a network exists and reports itself connected, so having no network gives false.
 */
package com.zalmeza.forexadvisor.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {
	Activity activity;

	public CheckInternetConnection(Activity activity) {
		this.activity = activity;
	}

	public boolean isConnectedToInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
