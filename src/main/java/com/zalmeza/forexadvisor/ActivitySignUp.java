/*
 * Collects a new user's details, checks them locally and posts them to register_user, with the
 * reply handled in fetchDataCallback. Checks stop at the first failing rule, in this order: blank
 * fields, then email format, then password confirmation. On success it stores the token, the
 * sms_key value under sms_code and the user profile, then replaces itself with
 * ActivityConfirmCode.
 */
package com.zalmeza.forexadvisor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.DATA;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySignUp extends BaseActivity implements View.OnClickListener {

    EditText et_username, et_lastName, et_userEmail, et_userPassword, et_phoneNumber, confirm_password;
    Button btn_signUp;
    ImageView iv_backbtn;
    UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);


        et_username = findViewById(R.id.et_username);
        et_lastName = findViewById(R.id.et_userLastName);
        et_userEmail = findViewById(R.id.et_userEmail);
        et_userPassword = findViewById(R.id.et_userPassword);
        btn_signUp = findViewById(R.id.btn_signUp);
        iv_backbtn = findViewById(R.id.iv_back);
        et_phoneNumber = findViewById(R.id.et_phoneNumber);
        confirm_password = findViewById(R.id.confirm_password);

        // Loads any saved bean; fetchDataCallback overwrites it when registration succeeds.
        userBean = sharedPrefsHelper.getLogin();

        btn_signUp.setOnClickListener(this);
        iv_backbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signUp:
                // Values are read untrimmed, so what is sent keeps surrounding spaces, even though
                // emptyValidate judges blankness on trimmed text.
                String first_name = et_username.getText().toString();
                String last_name = et_lastName.getText().toString();
                String email = et_userEmail.getText().toString();
                String password = et_userPassword.getText().toString();
                String confirmPassword = confirm_password.getText().toString();
                String phone = et_phoneNumber.getText().toString();


                // emptyValidate flags every blank field at once. Email is not in its list, but an
                // empty email fails isValidEmail next.
                if (!emptyValidate()) {
                    customToast.showToast("Incomplete information", 0, Toast.LENGTH_SHORT);
                    return;
                }
                if (!isValidEmail(email)) {
                    customToast.showToast("Please enter a valid email address", 0, Toast.LENGTH_SHORT);
                    return;
                }
                // The comparison is exact and untrimmed, so "abc" against "abc " fails.
                if (!confirmPassword.equals(password)) {
                    confirm_password.setError("Password did not matched");
                    return;
                }
                try {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("email", email);
                    requestParams.put("first_name", first_name);
                    requestParams.put("last_name", last_name);
                    requestParams.put("password", password);
                    requestParams.put("phone", phone);
                    ApiManager2 manager2 = new ApiManager2("register_user", "post", requestParams, apiCallBack, activity);
                    manager2.loadURL();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void fetchDataCallback(String Method, String url, String result) {
        super.fetchDataCallback(Method, url, result);
        if (url.equalsIgnoreCase("register_user")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final String status = jsonObject.getString("status");
                // msg is read with getString here, so a reply without msg falls into the catch
                // even when its status is success.
                final String msg = jsonObject.getString("msg");
                if (status.equalsIgnoreCase("Success")) {

                    JSONObject jsonInfo = jsonObject.getJSONObject("data");
                    String id = jsonInfo.getString("id");
                    String email = jsonInfo.getString("email");
                    String firstname = jsonInfo.getString("first_name");
                    String lastname = jsonInfo.getString("last_name");
                    String userType = jsonInfo.optString("user_type");
                    String pkg_id = jsonInfo.optString("pkg_id");
                    String phone = jsonInfo.optString("phone");
                    // sms_key and token sit beside data at the top level; optString stores an
                    // empty string for either when it is missing.
                    String codeSMS = jsonObject.optString("sms_key");
                    String token = jsonObject.optString("token");

                    sharedPrefsHelper.save("API_TOKEN", token);
                    sharedPrefsHelper.save("sms_code", codeSMS);


                    userBean = new UserBean(id, email, firstname, lastname, userType, pkg_id, phone);
                    sharedPrefsHelper.saveLogin(userBean);
                    UserBean userBean1 = sharedPrefsHelper.getLogin();
                    System.out.println("--respone" + userBean1.getFirst_name());
                    // is_login is not set on this path; the user goes on to the confirm-code
                    // screen instead of MainActivity.
                    startActivity(new Intent(this, ActivityConfirmCode.class));
                    finish();
                } else if (status.equalsIgnoreCase("Error")) {
                    Toast.makeText(activity, "" + msg, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }
        }
    }
    /**
     * Rejects null or empty input, then requires the platform EMAIL_ADDRESS pattern to match the
     * whole string.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    /**
     * Checks every field without stopping, so each blank one is flagged, and clears the error on
     * filled ones so old markers disappear after a correction. Returns true only when all four are
     * non-blank after trimming.
     */
    public boolean emptyValidate() {
        boolean validate = true;
        EditText[] fields = {et_username, et_lastName, et_userPassword, et_phoneNumber};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getText().toString().trim().isEmpty()) {
                fields[i].setError("Required field");
                validate = false;
            } else {
                fields[i].setError(null);
            }
        }
        return validate;
    }
}
