/*
 * Shows the signed-in user's name and email from the saved UserBean and offers rate, share, logout
 * and password change. onClick sends each tap to its action. Password change runs through a dialog
 * whose save button validates both fields into oldPass and newPass. updatePass then posts them
 * with the saved API_TOKEN in the query string, and fetchDataCallback closes the dialog on
 * success. The dialog and its two fields are kept as fields so the reply handler can reach them
 * after the request returns.
 */
package com.zalmeza.forexadvisor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.GloabalMethods;
import com.zalmeza.forexadvisor.util.DATA;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProfile extends BaseActivity implements View.OnClickListener {

    TextView tv_userName, tv_userEmail, tv_rateUs, tv_share,tv_changePass ;
    Button btn_logOut;
    ImageView iv_back_btn;
    String getUserName, getEmail;
    UserBean userBeanOriginal;
    /**
     * Set by changepasswordpopup and dismissed in fetchDataCallback, so a reset_password reply is
     * expected only after the dialog exists.
     */
    Dialog popup;
    EditText et_old_password, et_new_password;
    /**
     * Filled by the save button's validation and read by updatePass.
     */
    String oldPass, newPass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        tv_userName = findViewById(R.id.tv_user_name);
        tv_userEmail = findViewById(R.id.tv_e_mail);
        tv_rateUs = findViewById(R.id.rateUs);
        tv_share = findViewById(R.id.shareApp);
        tv_changePass = findViewById(R.id.tv_change);
        btn_logOut = findViewById(R.id.btn_logged_out);
        iv_back_btn = findViewById(R.id.ivBackBtn);
        // Name and email come from the bean last stored by saveLogin at login or sign-up.
        userBeanOriginal = sharedPrefsHelper.getLogin();
        getEmail = userBeanOriginal.getEmail();
        getUserName = userBeanOriginal.getFirst_name();
        tv_userEmail.setText(getEmail);
        tv_userName.setText(getUserName);

        tv_changePass.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_rateUs.setOnClickListener(this);
        iv_back_btn.setOnClickListener(this);

        btn_logOut.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.shareApp:
                invite();
                break;
            case R.id.ivBackBtn:
                onBackPressed();
                break;
            case R.id.btn_logged_out:
                showDialog(this, "Are you sure you want to logout?");
                break;
            case R.id.rateUs:
                rateApp();
                break;
            case R.id.tv_change:changepasswordpopup();
            break;
        }
    }

    /**
     * Tries the store app through a market: URI first. When no activity handles it,
     * ActivityNotFoundException is caught and the same package page opens as a web URL.
     */
    private void rateApp() {
        Uri uri;
        final String appPackageName = getApplicationContext().getPackageName();
        try {
            uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
        catch (ActivityNotFoundException e) {

            e.printStackTrace();
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    /**
     * Builds a plain-text message containing the app name and lets the user pick a target app
     * through a chooser.
     */
    private void invite() {
        String message = "Hi there. I am using " + getApplicationContext().getString(R.string.app_name) +
                " app (developed by Sample Studio) for reading news. Checkout this app on google play.";

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share " + getApplicationContext().getString(R.string.app_name)));
    }

    /**
     * The first button calls GloabalMethods.logout with the given activity. The second button only
     * dismisses the dialog.
     */
    public void showDialog(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);

        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(msg);

        Button dialogButton = dialog.findViewById(R.id.btn1);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GloabalMethods gloabalMethods = new GloabalMethods(activity);
                gloabalMethods.logout();
            }
        });

        Button dialogButtonNo = dialog.findViewById(R.id.btn2);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Builds a new dialog on each call and replaces popup and both EditText fields, so the reply
     * handler always acts on the most recent dialog.
     */
    public void changepasswordpopup() {

        popup = new Dialog(activity);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dialog_change_password);

        et_new_password = popup.findViewById(R.id.new_password);
        et_old_password = popup.findViewById(R.id.old_password);

        Button btn_save = popup.findViewById(R.id.btnSavePassword);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newPass = et_new_password.getText().toString().trim();
                oldPass = et_old_password.getText().toString().trim();
                // Both checks always run, so each empty field gets its own error, and the request
                // goes out only when both are filled.
                boolean validate = true;

                if (oldPass.isEmpty()) {
                    et_old_password.setError("Enter your password");
                    validate = false;
                }
                if (newPass.isEmpty()) {
                    et_new_password.setError("Please enter new password");
                    validate = false;
                }
                if (validate)
                    updatePass();
            }
        });
        popup.show();
    }

    /**
     * The token is appended to the endpoint name, e.g. reset_password?token=abc, which is why
     * fetchDataCallback matches with contains rather than equality. With no saved token the
     * default empty string gives reset_password?token= and the call is still sent.
     */
    public void updatePass() {
        RequestParams params = new RequestParams();
        params.put("password", oldPass);
        params.put("new_password", newPass);
        params.put("user_id", userBeanOriginal.getId());
        String token = sharedPrefsHelper.get("API_TOKEN","");
        ApiManager2 manager2 = new ApiManager2("reset_password?token="+token, "post", params, apiCallBack, activity);
        manager2.loadURL();

    }

    @Override
    public void fetchDataCallback(String Method, String url, String result) {
        super.fetchDataCallback(Method, url, result);
        if(url.contains("reset_password?")){
            try {
                JSONObject jsonObjectResponse = new JSONObject(result);
                final String status = jsonObjectResponse.getString("status");
                if (status.equalsIgnoreCase("success")) {
                    et_old_password.setText("");
                    et_new_password.setText("");
                    Toast.makeText(activity, "Password has been updated", Toast.LENGTH_SHORT).show();
                    popup.dismiss();
                }
                else
                {
                    // Any non-success status shows the server's msg, which is an empty string when
                    // absent.
                    String msg = jsonObjectResponse.optString("msg");
                    customSnakeBar.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }
        }
    }
}
