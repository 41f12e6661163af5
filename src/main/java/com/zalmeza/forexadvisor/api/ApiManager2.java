/*
 * Checks the network, may show the calling BaseActivity's shared progress dialog, then sends a GET
 * or POST with AsyncHttpClient to the base address plus the relative url. Success dismisses the
 * dialog and passes the body to the callback. Failure dismisses it and shows a snackbar with the
 * throwable's message, or the status code when there is no throwable. The static shouldShowPD flag
 * is shared by every instance and is reset before each request.
 */
package com.zalmeza.forexadvisor.api;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zalmeza.forexadvisor.BaseActivity;
import com.zalmeza.forexadvisor.R;
import com.zalmeza.forexadvisor.util.DATA;

import cz.msebera.android.httpclient.Header;

/**
 * Sends one request to the API at the base address (R.string.api_base_url) and hands the answer
 * to the ApiCallBack on the main thread, tagged with the method and the url as given.
 */
public class ApiManager2 {
    // false skips the progress dialog for the next request only
    public static boolean shouldShowPD = true;

    String url, method;
    RequestParams params;
    ApiCallBack apiCallBack;
    Activity activity;

    public ApiManager2(String url, String method, RequestParams params, ApiCallBack apiCallBack, Activity activity) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.apiCallBack = apiCallBack;
        this.activity = activity;
    }

    public void loadURL() {
        // The flag is reset before the connection check, so it returns to true even when the
        // request is dropped because the device is offline.
        final boolean showPD = shouldShowPD;
        shouldShowPD = true;
        // The activity must be a BaseActivity, or this cast throws ClassCastException.
        final BaseActivity base = (BaseActivity) activity;
        if (!base.checkInternetConnection.isConnectedToInternet()) {
            base.customSnakeBar.showToast(DATA.NO_NETWORK_MESSAGE);
            return;
        }
        final Dialog_CustomProgress progress = base.dialog_customProgress;
        if (showPD) {
            progress.showCustomDialog();
        }

        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progress.dismissCustomDialog();
                apiCallBack.fetchDataCallback(method, url, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progress.dismissCustomDialog();
                base.customSnakeBar.showToast("Request failed: " + (throwable == null ? statusCode : throwable.getMessage()));
            }
        };
        String fullUrl = activity.getString(R.string.api_base_url) + url;
        AsyncHttpClient client = new AsyncHttpClient();
        // Any method other than post, in any letter case, is sent as GET.
        if (method.equalsIgnoreCase("post")) {
            client.post(fullUrl, params, handler);
        } else {
            client.get(fullUrl, params, handler);
        }
    }
}
