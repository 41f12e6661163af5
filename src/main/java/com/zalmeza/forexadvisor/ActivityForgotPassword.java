/*
 * Requests a password reset for an email address. The button handler checks the typed address
 * against Android's email pattern, then posts it to forgotPassword. On success, fetchDataCallback
 * shows a toast with the server message, then a dialog whose button opens the login screen and
 * closes this one. The back icon behaves like the system Back key.
 */
package com.zalmeza.forexadvisor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.util.DATA;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForgotPassword extends BaseActivity {
    Button btn_resetPss;
    EditText et_email;
    /**
     * The regex text of Patterns.EMAIL_ADDRESS. String.matches requires the whole input to match,
     * so leading or trailing spaces make the address invalid.
     */
    String email_pattern = Patterns.EMAIL_ADDRESS.pattern();
    ImageView iv_back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        btn_resetPss = findViewById(R.id.button_changePass);
        et_email = findViewById(R.id.enterEmail);
        iv_back_icon = findViewById(R.id.iv_back_icon);

        btn_resetPss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_email.getText().toString().isEmpty()) {
                    et_email.setError("can't leave Empty");
                } else if (!et_email.getText().toString().matches(email_pattern)) {
                    et_email.setError("Invalid Email");
                } else {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("email",et_email.getText().toString());
                    // Unlike the chat and confirm-code requests, no API token is appended, and
                    // fetchDataCallback compares the url with this same bare name.
                    ApiManager2 apiManager2 = new ApiManager2("forgotPassword","post",requestParams,apiCallBack,activity);
                    apiManager2.loadURL();
                }
            }
        });

        iv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void fetchDataCallback(String tag, String url, String response) {
        super.fetchDataCallback(tag, url, response);
        // A whole-string match that ignores case, not the substring match used by the other
        // screens.
        if(url.equalsIgnoreCase("forgotPassword")) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                String status = jsonObject.getString("status");
                // getString makes 'msg' required, so a response without it goes to the JSON error
                // toast even when the status is success.
                String msg = jsonObject.getString("msg");
                if (status.equalsIgnoreCase("Success")) {
                    // 'data' and its 'email' are required on success. If either is missing, the
                    // exception skips the toast and the dialog.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String email = jsonObject1.getString("email");
                    Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
                    showDialogPopup();
                } else if (status.equalsIgnoreCase("Error")) {
                    Toast.makeText(activity, ""+msg, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }
        }
    }
    public void showDialogPopup(){
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set content xml file
        dialog.setContentView(R.layout.reset_pass_popup);
        Button sendButton = dialog.findViewById(R.id.new_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Calling finish after starting login removes this screen from the back stack.
                // Dismissing first closes the dialog before the activity goes away.
                startActivity(new Intent(ActivityForgotPassword.this,ActivityLogin.class));
                finish();
            }
        });
        dialog.show();
    }

}
