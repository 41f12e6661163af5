/*
 * Holds one non-cancelable ProgressDialog for an activity. Show and dismiss check isShowing first,
 * so repeated calls do nothing, and back does not close it.
 */
package com.zalmeza.forexadvisor.api;

import android.app.Activity;
import android.app.ProgressDialog;

public class Dialog_CustomProgress {
    ProgressDialog progressDialog;

    public Dialog_CustomProgress(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    public void showCustomDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissCustomDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
