/*
 * A lazily created singleton over one private SharedPreferences file. It offers typed saves,
 * untyped reads, key removal and wiping, and stores the logged-in user as Gson JSON. Reads go
 * through getAll and an unchecked cast, so the caller's expected type decides what comes back and
 * a mismatch fails at the caller. Every write commits synchronously. The first getInstance call
 * needs App.getInstance() to return a live Context.
 */
package com.zalmeza.forexadvisor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalmeza.forexadvisor.App;
import com.zalmeza.forexadvisor.model.UserBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SharedPrefsHelper {
	
	public static final String DEF_DT_K = "date_time_formate";
	public static final String DEF_DT = "MMM dd yyyy hh:mm a";

	private static final String SHARED_PREFS_NAME = "forex_app_prefs";

	private static SharedPrefsHelper instance;
	private SharedPreferences sharedPreferences;

	/**
	 * The method is synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized SharedPrefsHelper getInstance() {
		if (instance == null) {
			instance = new SharedPrefsHelper();
		}
		return instance;
	}

	private SharedPrefsHelper() {
		instance = this;
		
		System.out.println("--App instance in prefshelper: " + App.getInstance());
		sharedPreferences = App.getInstance().getSharedPreferences(
				SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void delete(String key) {
		if (sharedPreferences.contains(key)) {
			SharedPreferences.Editor editor = getEditor();
			editor.remove(key).commit();
		}
	}

	/**
	 * A null value runs no put, so the commit changes nothing. Enum values are saved by toString,
	 * and any other unsupported type throws.
	 */
	public void save(String key, Object value) {
		SharedPreferences.Editor editor = getEditor();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, ((Integer) value).intValue());
		} else if (value instanceof Float) {
			editor.putFloat(key, ((Float) value).floatValue());
		} else if (value instanceof Long) {
			editor.putLong(key, ((Long) value).longValue());
		} else if (value instanceof String) {
			editor.putString(key, ((String) value));
		} else if (value instanceof Enum) {
			editor.putString(key, value.toString());
		} else if (value != null) {
			throw new RuntimeException(
					"Attempting to save non-supported preference");
		}

		editor.commit();
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) sharedPreferences.getAll().get(key);
	}

	/**
	 * The default is used only when the key is missing. A stored value of another type is returned
	 * as is and breaks the caller's cast.
	 */
	public <T> T get(String key, T defValue) {
		T returnValue = (T) sharedPreferences.getAll().get(key);
		return returnValue == null ? defValue : returnValue;
	}

	public boolean has(String key) {
		return sharedPreferences.contains(key);
	}

	public void clearAllData() {
		SharedPreferences.Editor editor = getEditor();
		editor.clear().commit();
	}
	

	private SharedPreferences.Editor getEditor() {
		return sharedPreferences.edit();
	}

	/**
	 * Builds a new US-locale formatter on each call from the pattern under date_time_formate,
	 * falling back to "MMM dd yyyy hh:mm a" when none is saved.
	 */
	public static SimpleDateFormat getDT_Fmt() {
		return new SimpleDateFormat(SharedPrefsHelper.getInstance().get(DEF_DT_K, DEF_DT), Locale.US);
	}
	public void saveLogin(UserBean userBean){
		save("current_login_user", new Gson().toJson(userBean));
	}
	/**
	 * When no user is saved, the empty-string default makes this return a UserBean of seven empty
	 * strings rather than null.
	 */
	public UserBean getLogin(){
		String json = get("current_login_user","");
		if(!json.isEmpty()){
			return new Gson().fromJson(json, UserBean.class);
		}
		return new UserBean("", "", "", "", "", "", "");
	}
	

}
