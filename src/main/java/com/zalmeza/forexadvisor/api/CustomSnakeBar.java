/*
 * Wraps an activity so that messages show as a long Snackbar on its content view; each
 * getCustomSnakeBarInstance call makes a new wrapper.
 */
package com.zalmeza.forexadvisor.api;

import android.app.Activity;
import android.support.design.widget.Snackbar;

public class CustomSnakeBar {
    Activity activity;

    private CustomSnakeBar(Activity activity) {
        this.activity = activity;
    }

    public static CustomSnakeBar getCustomSnakeBarInstance(Activity activity) {
        return new CustomSnakeBar(activity);
    }

    public void showToast(String msg) {
        Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}
