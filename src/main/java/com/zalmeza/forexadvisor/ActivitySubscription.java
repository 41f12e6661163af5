/*
 * Lists the subscription packages in a horizontal RecyclerView and opens the card payment screen
 * when one is tapped. onCreate posts the user id and token to get_signals. fetchDataCallback
 * parses the "packages" array, builds the adapter and only then attaches the click listener,
 * because the listener needs both the adapter and the package list that the response fills in.
 * Tapping the package the user already holds does nothing.
 */
package com.zalmeza.forexadvisor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zalmeza.forexadvisor.adapters.SubscriptionAdapter;
import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.model.PackagesBean;
import com.zalmeza.forexadvisor.model.UserBean;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitySubscription extends ActivityBaseDrawer {

    RecyclerView rvSubs;
    SubscriptionAdapter subscriptionAdapter;
    ArrayList<PackagesBean> packagesBeans;
    ImageView iv_menuTop;
    /**
     * Read from shared preferences in onCreate; its id goes into the request, and its package id
     * decides whether a tap leads to payment.
     */
    UserBean user_bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_subscription, container_frame);
        iv_menuTop = findViewById(R.id.ivMenuTop);
        iv_menuTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        user_bean = sharedPrefsHelper.getLogin();
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_bean.getId());
        ApiManager2 apiManager2 = new ApiManager2("get_signals?token=" + sharedPrefsHelper.get("API_TOKEN", ""), "post", requestParams, apiCallBack, activity);
        // Only the request is sent here; the adapter is attached when the response reaches
        // fetchDataCallback, after the layout manager below is in place.
        apiManager2.loadURL();


        rvSubs = findViewById(R.id.rvSubs);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSubs.setLayoutManager(horizontalLayoutManagaer);
    }


    @Override
    public void fetchDataCallback(String tag, String callURL, String response) {
        super.fetchDataCallback(tag, callURL, response);
        if (callURL.contains("get_signals?")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Only a status of "success" in any case is handled; any other status, or an
                // exception such as a missing "packages" key, leaves the list empty with nothing
                // shown to the user.
                if (status.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("packages");
                    Type listType = new TypeToken<List<PackagesBean>>() {
                    }.getType();
                    packagesBeans = new GsonBuilder().create().fromJson(jsonArray.toString(), listType);
                    subscriptionAdapter = new SubscriptionAdapter(activity, packagesBeans);
                    // The listener is set up only after this, since setupSubscriptionListener does
                    // nothing while subscriptionAdapter is null.
                    rvSubs.setAdapter(subscriptionAdapter);

                    // TO SHOW CHECKOUT PAGE
                    setupSubscriptionListener();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void setupSubscriptionListener() {
        if (subscriptionAdapter != null) {
            subscriptionAdapter.setOnItemClickListener(new SubscriptionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Compares the tapped package id with the user's stored one: "3" against "3"
                    // is the current plan, so nothing opens; "3" against "5" starts PaymentVisa
                    // with the package and user ids. A null stored package id never matches, so
                    // any tap then opens payment.
                    String package_id = packagesBeans.get(position).id;
                    String user_id = user_bean.getId();
                    String mypkg_id = user_bean.getPkg_id();
                    System.out.println("--id" + mypkg_id + package_id);
                    if (!package_id.equals(mypkg_id)) {
                        Intent i = new Intent(ActivitySubscription.this, PaymentVisa.class);
                        i.putExtra("package_id", package_id);
                        i.putExtra("user_id", user_id);
                        startActivity(i);

                    }
                }
            });
        }
    }

}
