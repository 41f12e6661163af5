/*
 * Activity-bound helpers for appending text to a log file on external storage, appending to an
 * app-private file, and logging out by wiping all preferences and restarting at the login screen.
 * The constructor takes the SharedPrefsHelper singleton, so that singleton must be creatable by
 * then.
 */
package com.zalmeza.forexadvisor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.zalmeza.forexadvisor.ActivityLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GloabalMethods {
	Activity activity;
	SharedPrefsHelper sharedPrefsHelper;
	CustomToast customToast;

	public GloabalMethods(Activity activity) {
		super();
		this.activity = activity;
		sharedPrefsHelper = SharedPrefsHelper.getInstance();
		customToast = new CustomToast(activity);
	}

	/**
	 * Appends a separator line, creates the folder if it is absent and appends to the log file, so
	 * each call adds one entry. Returns the file's absolute path, or null if any step throws.
	 * getBytes uses the platform default charset.
	 */
	public String saveToFile(String responseStr) {
		responseStr = responseStr
				+ "\n==============================================================================================================================";
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + "/Formera Mobile App");
		if (!dir.exists())
			dir.mkdir();
		try {
			File file = new File(dir, "FormeraAPI_Logs.txt");
			if (file.exists() == false) {
				boolean res = file.createNewFile();
				System.out.println("--Logs file generated ! :" + res);
			}
			try (FileOutputStream f = new FileOutputStream(file, true)) {
				f.write(responseStr.getBytes());
			}

			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public void appendToFile(){
		try (FileOutputStream fOut = activity.openFileOutput("my_file", Context.MODE_APPEND)) {
			fOut.write("My text".getBytes());
		} catch (IOException e) {
			e.toString();
		}
	}

	/**
	 * Preferences are cleared before the login screen starts, so the user saved through saveLogin
	 * is gone. The two flags make the login screen the root of a fresh task and remove the
	 * existing activities.
	 */
	public void logout() {
		sharedPrefsHelper.clearAllData();
		Intent intent = new Intent(activity, ActivityLogin.class);
		// Closing all the Activities
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
