/*
 * Confirms an account with the six-digit code sent by SMS. The expected code is read from shared
 * preferences under 'sms_code' and checked locally before verify posts the typed code with the
 * stored user's email and id. resend asks for a new code and, on success, overwrites both the
 * stored value and the in-memory copy, so the next check uses it. Responses come back through
 * fetchDataCallback, which branches on the endpoint name in the url, and a successful verification
 * moves on to the login screen.
 */
package com.zalmeza.forexadvisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.DATA;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityConfirmCode extends BaseActivity {

    Button btn_verify;
    EditText et_enter_code;
    UserBean m_user;
    String sms_code;
    TextView tv_resend;
    String u_id, e_mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_code);
        getSupportActionBar().hide();

        m_user = sharedPrefsHelper.getLogin();
        btn_verify = findViewById(R.id.btn_verify);
        et_enter_code = findViewById(R.id.et_smsCode);
        tv_resend = findViewById(R.id.tv_resend);

        e_mail = m_user.getEmail();
        u_id = m_user.getId();

        // Kept in a field so the resend branch can replace it while this screen stays open.
        sms_code = sharedPrefsHelper.get("sms_code", "");

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_enter_code.getText().toString();

                // The typed text must equal the stored code exactly, with no trimming, and be six
                // characters long. A match of any other length does nothing and shows no toast.
                if (code.equals(sms_code)) {
                    if (code.length() == 6) {
                        verify();
                    }
                } else {
                    Toast.makeText(activity, "Enter valid code", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resend();
            }
        });
    }

    public void verify() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("email", e_mail);
        requestParams.put("user_id", u_id);
        // Sends the field's current text, read again here rather than passed in from the click
        // handler.
        requestParams.put("sms_key", et_enter_code.getText().toString());
        ApiManager2 apiManager2 = new ApiManager2("verify_account?token=" + sharedPrefsHelper.get("API_TOKEN", ""), "post", requestParams, apiCallBack, activity);
        apiManager2.loadURL();
    }

    public void resend() {
        RequestParams params = new RequestParams();

        // No form parameters are posted, only the token in the query string.
        ApiManager2 apiManager2 = new ApiManager2("resend_code?token=" + sharedPrefsHelper.get("API_TOKEN", ""), "post", params, apiCallBack, activity);
        apiManager2.loadURL();
    }

    @Override
    public void fetchDataCallback(String tag, String url, String response) {
        super.fetchDataCallback(tag, url, response);
        if (url.contains("verify_account?")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    // The success msg is only printed to standard output and is not shown to the
                    // user.
                    String msg = jsonObject.optString("msg");
                    System.out.println("--msg" + msg);
                    Intent intent = new Intent(this, ActivityLogin.class);
                    startActivity(intent);
                    // finish removes this screen, so Back from the login screen does not return
                    // here.
                    finish();
                } else {
                    customSnakeBar.showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }

        } else if (url.contains("resend_code?")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    // getString throws if 'sms_key' is absent, which leads to the JSON error toast
                    // and keeps the old code.
                    String msgKey = jsonObject.getString("sms_key");
                    sharedPrefsHelper.save("sms_code", msgKey);
                    sms_code = msgKey;
                } else {
                    customSnakeBar.showToast(jsonObject.optString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }
        }
    }

}
