/*
 * Shared base for the app's screens. onCreate builds the helpers that every subclass uses and
 * registers the activity itself as the callback for API replies. It also counts screen openings in
 * shared preferences so a full-screen ad can be loaded. Subclasses override fetchDataCallback to
 * handle responses and call super first, which here does nothing. Back navigation picks its
 * transition by screen type.
 */
package com.zalmeza.forexadvisor;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.zalmeza.forexadvisor.api.ApiCallBack;
import com.zalmeza.forexadvisor.api.CustomSnakeBar;
import com.zalmeza.forexadvisor.api.Dialog_CustomProgress;
import com.zalmeza.forexadvisor.util.AdsUtil;
import com.zalmeza.forexadvisor.util.CheckInternetConnection;
import com.zalmeza.forexadvisor.util.CustomToast;
import com.zalmeza.forexadvisor.util.GloabalMethods;
import com.zalmeza.forexadvisor.util.OpenActivity;
import com.zalmeza.forexadvisor.util.SharedPrefsHelper;
import com.google.gson.Gson;

public class BaseActivity extends AppCompatActivity implements ApiCallBack {
    public Activity activity;
    public AppCompatActivity appCompatActivity;
    public CheckInternetConnection checkInternetConnection;
    public CustomToast customToast;
    public GloabalMethods gloabalMethods;
    public OpenActivity openActivity;
    public CustomSnakeBar customSnakeBar;
    public Gson gson;
    public SharedPrefsHelper sharedPrefsHelper;
    /**
     * Set to this activity, so requests built with it deliver their replies to the subclass's
     * fetchDataCallback override.
     */
    public ApiCallBack apiCallBack;
    public Dialog_CustomProgress dialog_customProgress;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appCompatActivity = this;
        checkInternetConnection = new CheckInternetConnection(activity);
        customToast = new CustomToast(activity);
        openActivity = new OpenActivity(activity);
        customSnakeBar = CustomSnakeBar.getCustomSnakeBarInstance(activity);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        apiCallBack = this;
        gson = new Gson();
        dialog_customProgress = new Dialog_CustomProgress(activity);
        gloabalMethods = new GloabalMethods(activity);

        // LOAD FULL SCREEN AD IN BASE ACTIVITY
        AdsUtil adsUtil = new AdsUtil(activity);


        // FULL SCREEN AD EVERY 10 SCREEN OPENING
        int fullscr_ad_display_count = sharedPrefsHelper.get("fullscr_ad_display", 0);
        // The count lasts across screens and launches: a stored 9 becomes 10 here, so when online
        // the ad loads and the count resets to 0; offline it keeps rising, and the ad loads at the
        // next opening that has a connection.
        fullscr_ad_display_count++;

        if (checkInternetConnection.isConnectedToInternet() && fullscr_ad_display_count>=10) {
            adsUtil.loadFullScrAd();
            fullscr_ad_display_count = 0;
        }

        // Saved in both cases, so the next screen carries on counting from here.
        sharedPrefsHelper.save("fullscr_ad_display", fullscr_ad_display_count);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("-- onbackpress: activity subclass name: "+ activity.getClass().getSimpleName());
        // MainActivity and ActivityLogin use slide_down for both animations, and every other
        // screen uses open_main and close_next; the transition is set after super.onBackPressed
        // has already started closing the activity.
        if(activity instanceof MainActivity || activity instanceof ActivityLogin) {
            overridePendingTransition(R.anim.slide_down, R.anim.slide_down);
        }
        else{
            overridePendingTransition(R.anim.open_main, R.anim.close_next);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow acts like the back key, including its transition.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void fetchDataCallback(String tag, String callURL, String response) {

    }

    App app() {
        return (App) getApplication();
    }
}
