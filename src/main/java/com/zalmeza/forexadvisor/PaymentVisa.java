/*
 * Hosts the checkout web page for one subscription package and records the purchase locally once
 * that page reaches its thank-you address. onCreate takes the package and user ids from the
 * launching Intent, shows a blocking progress dialog, and loads either the remote checkout page or
 * a bundled offline page. The WebViewClient closes the progress dialog when any page finishes.
 * When a started URL matches the thank-you path, it writes the package id into the saved login,
 * shows a confirmation dialog and sets paymentDone. onBackPressed reads that flag to decide
 * whether to restart the main screen.
 */
package com.zalmeza.forexadvisor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.CheckInternetConnection;
import com.zalmeza.forexadvisor.util.CustomToast;

public class PaymentVisa extends  BaseActivity{
    ProgressDialog pd;
    WebView web;
    AlertDialog.Builder builder;
    WebViewClient webViewClient ;
    /**
     * Only becomes true in onPageStarted on the thank-you URL. It is never reset while this
     * activity lives.
     */
    boolean paymentDone = false;
    /**
     * super runs first and so ends this screen the usual way. After a completed payment,
     * MainActivity then opens as the root of a fresh task, because NEW_TASK with CLEAR_TASK drops
     * every activity below it.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (paymentDone){
            Intent i = new Intent(activity, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(i);
        }

    }

    CheckInternetConnection checkInternetConnection;
    CustomToast customToast ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_visa);
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#ffffff")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.iv_back);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#050505'>Payment</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both ids are read as final locals so the anonymous WebViewClient can capture them. A
        // missing extra gives null, which appears as the text "null" in the query string.
        final String packageId = getIntent().getStringExtra("package_id");

        final String userId = getIntent().getStringExtra("user_id");
        web = findViewById(R.id.ToCheckout_webView);
        pd = new ProgressDialog(PaymentVisa.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("Loading...");
        // The dialog stays up, and cannot be closed by touching outside it, until onPageFinished
        // dismisses it.
        pd.show();
        customToast = new CustomToast(PaymentVisa.this);
        checkInternetConnection = new CheckInternetConnection(PaymentVisa.this);
        // The dialog is built once here but only created and shown from onPageStarted. Its OK
        // handler dismisses the progress dialog in case it is still showing.
        builder = new AlertDialog.Builder(PaymentVisa.this);
        builder.setTitle("Thank You");
        builder.setMessage("You have successfully purchased the product.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pd.dismiss();
            }
        });
        web.bringToFront();
        web.getSettings().setJavaScriptEnabled(true);
        // Cache, history and stored HTTP auth credentials are cleared before the first load, so
        // the checkout starts without earlier session data held by the WebView.
        web.clearCache(true);
        web.clearHistory();
        WebViewDatabase.getInstance(PaymentVisa.this)
                .clearHttpAuthUsernamePassword();

        web.setWebViewClient(new WebViewClient() {



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default return keeps navigation inside this WebView rather than handing
                // links to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // This also runs for the offline asset page, so the progress dialog closes on both
                // paths.
                pd.dismiss();
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reaching the thank-you page marks the purchase as complete
                if (url.contains("http://shop.example/demo/forex/payment/thank_you")) {


                    // The saved login is read, changed and written back, so later reads of
                    // getPkg_id report the new package. SubscriptionAdapter reads it that way.
                    UserBean uBean = sharedPrefsHelper.getLogin();
                    System.out.println("--after payment " + packageId);
                    uBean.setPkg_id(packageId);
                    sharedPrefsHelper.saveLogin(uBean);
                    try {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    paymentDone = true;
                }
            }
        });
        // Ids are joined into the query unencoded. For example, package "3" and user "12" give
        // pkg_id=3&user_id=12.
        String webLink = "http://shop.example/demo/forex/Payment/send?pkg_id="+packageId+"&user_id="+userId;
        System.out.println("--webLink"+webLink);
        if (checkInternetConnection.isConnectedToInternet()) {

            web.loadUrl(webLink);
        } else {
            web.loadUrl("file:///android_asset/net_error/index.html");
        }
    }
}
