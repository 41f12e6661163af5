/*
 * Signs a user in by email and password, by Facebook or by Google, and turns a successful server
 * reply into a stored session before opening MainActivity. Clicks go through onClick. The email
 * form posts to the login endpoint directly. The two social buttons start an outside sign-in whose
 * result returns through onActivityResult; its email, name and id are then posted to register_user
 * with is_social set to true. Every server reply arrives in fetchDataCallback, which branches on
 * the endpoint name. On success it saves a UserBean, the is_login flag and API_TOKEN through
 * sharedPrefsHelper, then finishes this screen.
 */
package com.zalmeza.forexadvisor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.model.UserBean;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.loopj.android.http.RequestParams;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    Button btn_login;
    ImageView btn_loginfb, btn_loginGoogle;
    EditText et_email, et_password;
    TextView tv_forgotPass, tv_signUp;
    /**
     * Created in onCreate, registered on by fbLogin and fed Facebook results by onActivityResult,
     * so it must exist before the Facebook button is pressed.
     */
    CallbackManager callbackManager;
    /**
     * onActivityResult forwards a result to callbackManager only when its request code equals this
     * value, so it must match the code the Facebook login flow starts its activity with, or
     * Facebook results are dropped.
     */
    private static final int RC_SIGN_IN_FACEBOOK = 64206;
    /**
     * Passed to startActivityForResult in loginWithGoogle and matched again in onActivityResult;
     * it only has to differ from the Facebook code.
     */
    private static final int RC_SIGN_IN_GOOGLE = 9001;
    GoogleApiClient mGoogleApiClient;
    /**
     * Built in onCreate with email scope; it supplies the sign-in intent and is revoked on each
     * onCreate.
     */
    GoogleSignInClient mGoogleSignInClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        btn_login = findViewById(R.id.btn_login);
        btn_loginfb = findViewById(R.id.btn_loginFb);
        btn_loginGoogle = findViewById(R.id.btn_loginGoogle);
        et_email = findViewById(R.id.et_loginEmail);
        et_password = findViewById(R.id.et_loginPassword);
        tv_forgotPass = findViewById(R.id.tv_forgot);
        tv_signUp = findViewById(R.id.tv_signUp);


        btn_loginfb.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_loginGoogle.setOnClickListener(this);
        tv_signUp.setOnClickListener(this);
        tv_forgotPass.setOnClickListener(this);

        // Renders the prompt in white and "Sign Up" in red from inline HTML; a tap anywhere on
        // this TextView opens the sign-up screen.
        tv_signUp.setText(Html.fromHtml("<font color=#FFFFFF>Don't have an account?</font>" +
                " <font color=#e10f0f> Sign Up</font>"));

        callbackManager = CallbackManager.Factory.create();

        // requestEmail makes the returned account carry an email, which handleSignInResult sends
        // as the user's email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        // Revokes any access earlier granted through this client each time the screen is created,
        // so Google sign-in here starts without a connected account.
        mGoogleSignInClient.revokeAccess();

    }


    /**
     * Opens the Google account picker; the result returns to onActivityResult under
     * RC_SIGN_IN_GOOGLE.
     */
    public void loginWithGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN_GOOGLE);
    }

    /**
     * Unwraps the Google task and registers the account on the server as a social user; the reply
     * reaches fetchDataCallback under register_user. getResult throws ApiException when sign-in
     * failed or was cancelled, and that exception is only printed, so the user sees no message.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            System.out.println("--sign in information "+ account.getEmail());
            String userId = account.getId();
            String email = account.getEmail();
            String fullName  = account.getDisplayName();
            System.out.println("-- id: "+userId+"\n--fullName: " +fullName+"\n--email: "+email);

            // The whole display name goes in first_name, last_name and password are each sent as a
            // single underscore, and the Google account id goes in fb_id_google_email.
            RequestParams params = new RequestParams();
            params.put("email", email);
            params.put("first_name", fullName);
            params.put("password", "_");
            params.put("last_name", "_");
            params.put("is_social", "true");
            params.put("fb_id_google_email", userId);
            ApiManager2 manager2 = new ApiManager2("register_user", "post", params, apiCallBack, activity);
            manager2.loadURL();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers the result callback on the shared LoginManager each time it is called, then starts
     * login with public_profile and email permissions. The callback is registered first so the
     * result later passed to callbackManager finds it.
     */
    public void fbLogin() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("Success", "Login");
                System.out.println("-- Login Resul: " + loginResult.toString());
                // On success a Graph "me" request is built with the new access token; its fields
                // are set below, and it runs asynchronously and calls onCompleted with the profile
                // JSON.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject json, GraphResponse graph) {
                                Log.v("LoginActivity", graph.toString());
                                System.out.println("-- json " + json.toString() + "\n-- graph " + graph.toString());
                                try {
                                    // getString throws JSONException when email, name or id is
                                    // missing, for example when no email comes back, and that
                                    // skips registration with only a printed trace. The picture
                                    // URL is read only when present and is not sent.
                                    String email = json.getString("email");
                                    String name = json.getString("name");
                                    String id = json.getString("id");
                                    String image="";
                                    if(json.has("picture")){
                                        image = json.getJSONObject("picture").getJSONObject("data").getString("url");
                                        System.out.println("image url: "+image);
                                    }
                                    System.out.println("-- Facebook login result\n--email: "+email+"\n--fullname: "+name+"\n--id: "+id+"\n--imageURL: "+image);

                                    RequestParams params = new RequestParams();
                                    params.put("email", email);
                                    params.put("first_name", name);
                                    params.put("last_name", "_");
                                    params.put("is_social", "true");
                                    params.put("password", "_");
                                    params.put("fb_id_google_email", id);
                                    ApiManager2 manager2 = new ApiManager2("register_user", "post", params, apiCallBack, activity);
                                    manager2.loadURL();

                                    // Clears the Facebook session once the data is posted; the
                                    // app's own session is set later from the register_user reply.
                                    LoginManager.getInstance().logOut();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                Bundle parameters = new Bundle();
                // picture.type(large) returns its URL under picture.data.url, the path onCompleted
                // reads.
                parameters.putString("fields", "id,name,email,gender,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "Login Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Dispatches by request code. Google results are read here directly. Facebook results go to
     * callbackManager, which calls the callback set in fbLogin. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("-- Request code: "+requestCode+" result code: "+resultCode+" intentData: "+ data);
        if(requestCode == RC_SIGN_IN_GOOGLE){
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
          handleSignInResult(task);
        }
        else
            if(requestCode == RC_SIGN_IN_FACEBOOK){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Required by OnConnectionFailedListener; it only prints the result.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("-- on connection failed : "+ connectionResult.toString());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loginFb:
                fbLogin();
                break;
            case R.id.btn_login:
                // Both values are trimmed. An empty one gets an error marker with empty text, and
                // no request is sent.
                String email = et_email.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                if (email.isEmpty()){
                    et_email.setError("");
                    return;
                }
                if (password.isEmpty()){
                    et_password.setError("");
                    return;
                }
                    RequestParams params = new RequestParams();
                    params.put("email", email);
                    params.put("password", password);
                    // The JSON reply comes back to fetchDataCallback with url "login".
                    ApiManager2 manager = new ApiManager2("login", "post", params, apiCallBack, activity);
                    manager.loadURL();
                break;
            case R.id.tv_forgot:
                startActivity(new Intent(ActivityLogin.this,ActivityForgotPassword.class));
                break;
            case R.id.tv_signUp:
                openActivity.open(ActivitySignUp.class, false);
                // Applies the app's own enter and exit animations to the switch to sign-up.
                this.overridePendingTransition(R.anim.open_next,R.anim.close_next);
                break;
            case R.id.btn_loginGoogle:
                loginWithGoogle();
                break;
        }
    }

    /**
     * Handles each ApiManager2 reply after BaseActivity's handling, and branches on the endpoint
     * name given when the request was made. Both branches expect a status, an optional msg, a data
     * object with id, email, first_name and last_name, and a top-level token. MainActivity opens
     * only when all of these parse.
     */
    @Override
    public void fetchDataCallback(String Method, String url, String result) {
        super.fetchDataCallback(Method, url, result);
        if (url.equalsIgnoreCase("login")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without status throws here and lands in the catch, which shows the JSON
                // error message.
                final String status = jsonObject.getString("status");
                final String msg = jsonObject.optString("msg");

                if (status.equalsIgnoreCase("success")) {

                    JSONObject jsonInfo = jsonObject.getJSONObject("data");
                    String id = jsonInfo.getString("id");
                    String email = jsonInfo.getString("email");
                    String firstname = jsonInfo.getString("first_name");
                    String lastname = jsonInfo.getString("last_name");

                    // optString yields an empty string when user_type, pkg_id or phone is absent,
                    // so only the four fields above are required inside data.
                    String userType = jsonInfo.optString("user_type");
                    String pkg_id = jsonInfo.optString("pkg_id");
                    String phone = jsonInfo.optString("phone");

                    UserBean userBean= new UserBean(id,email,firstname,lastname, userType,pkg_id ,phone);
                    sharedPrefsHelper.saveLogin(userBean);
                   // Reads the saved bean back and prints its first name, which only echoes the
                   // write.
                   UserBean userBean1=  sharedPrefsHelper.getLogin();
                   System.out.println("--respone"+userBean1.getFirst_name());

                    sharedPrefsHelper.save("is_login", true);
                    Toast.makeText(activity, ""+msg, Toast.LENGTH_LONG).show();

                    // A reply without token throws here, after the profile and is_login were
                    // already saved, and goes to the catch without opening MainActivity.
                    String token = jsonObject.getString("token");
                    sharedPrefsHelper.save("API_TOKEN", token);

                    startActivity(new Intent(activity, MainActivity.class));
                    // finish removes the login screen, so Back from MainActivity does not return
                    // here.
                    finish();

                }
                else {
                    // Statuses other than success or error show nothing.
                    if (status.equalsIgnoreCase("error")) {
                        customSnakeBar.showToast(msg);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                customSnakeBar.showToast("Internal server error, Json exception");
            }
        }

        else
        if (url.equalsIgnoreCase("register_user")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final String status = jsonObject.getString("status");
                final String msg = jsonObject.optString("msg");
                if (status.equalsIgnoreCase("Success")) {

                    JSONObject jsonInfo = jsonObject.getJSONObject("data");
                    String id = jsonInfo.getString("id");
                    String email = jsonInfo.getString("email");
                    String firstname = jsonInfo.getString("first_name");
                    String lastname = jsonInfo.getString("last_name");
                    String userType = jsonInfo.optString("user_type");
                    String pkg_id = jsonInfo.optString("pkg_id");
                    String phone = jsonInfo.optString("phone");


                    UserBean userBean = new UserBean(id, email, firstname, lastname, userType, pkg_id, phone);
                    sharedPrefsHelper.saveLogin(userBean);
                    UserBean userBean1 = sharedPrefsHelper.getLogin();
                    System.out.println("--respone" + userBean1.getFirst_name());

                    Toast.makeText(activity, "" + msg, Toast.LENGTH_LONG).show();
                    sharedPrefsHelper.save("is_login", true);

                    String token = jsonObject.getString("token");
                    sharedPrefsHelper.save("API_TOKEN", token);

                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else if (status.equalsIgnoreCase("Error")) {
                    Toast.makeText(activity, "" + msg, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
