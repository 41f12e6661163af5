/*
 * Home screen that lists the trading signals. loadSignals first draws the last saved response from
 * shared preferences, if there is one, then asks the server for fresh data with get_signals. Both
 * paths go through cachedata, which filters and orders the signals, sets the adapter and saves the
 * response as the new cache. Tapping a row opens ActivityDetails with that signal, passed both as
 * an intent extra and in a static field of that activity.
 */
package com.zalmeza.forexadvisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalmeza.forexadvisor.adapters.MainListAdapter;
import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.model.SignalsBean;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.AdsUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActivityBaseDrawer {

    UserBean userBean;
    ListView lv_signalsList;
    ImageView iv_menu;
    public SignalsBean getSignalBean;
    /**
     * Created once and then cleared and refilled in place by cachedata, so the click listener
     * reads the same list the adapter shows.
     */
    ArrayList<SignalsBean> signalsArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_main, container_frame);

        // LOAD ADMOB BANNER AD
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.loadBannerAd();

        userBean = sharedPrefsHelper.getLogin();


        lv_signalsList = findViewById(R.id.lv_list);
        iv_menu = findViewById(R.id.ivMenu);

        loadSignals();

    // TO OPEN DRAWER
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

    // ON CLICK LIST ITEM
        lv_signalsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent i= new Intent(MainActivity.this, ActivityDetails.class);
                // The position indexes signalsArrayList, which holds open signals first and closed
                // ones after.
                ActivityDetails.getSignalBeanSelectedFromHome = signalsArrayList.get(position);
                i.putExtra("signal", signalsArrayList.get(position));
                startActivity(i);
            }
        });
    }

    public void loadSignals() {

        // SHOWING PREVIOUS CAHCED DATA
        String cache = sharedPrefsHelper.get("home_data", "");
        // A cache exists only after an earlier successful load; with one, the list appears at once
        // and the static ApiManager2 flag is cleared before the network request below is built.
        if(!cache.isEmpty()){
            ApiManager2.shouldShowPD = false;    // NOT TO SHOW PROGRESS DIALOG FIRST TIME
            cachedata(cache);
        }

        // SENDING REQUEST TO GET DATA ANS SHOW IT IN LISTVIEW
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userBean.getId());
        ApiManager2 apiManager2 = new ApiManager2("get_signals?token=" + sharedPrefsHelper.get("API_TOKEN", ""), "post", requestParams, apiCallBack, activity);
        apiManager2.loadURL();
    }

    @Override
    public void fetchDataCallback(String tag, String callURL, String response) {
        super.fetchDataCallback(tag, callURL, response);

        if (callURL.contains("get_signals?")) {
            // Uses the same parser as the cache path, so a good reply replaces the list on screen
            // and the stored copy.
            cachedata(response);
        }
    }

    public void cachedata(String response){
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String status = jsonObject.getString("status");
            // Any other status leaves the list and the cache untouched, so the cached signals stay
            // visible.
            if (status.equalsIgnoreCase("Success")) {


                JSONArray signalsJArray = jsonObject.getJSONArray("signals");
                Type type = new TypeToken<List<SignalsBean>>() {

                }.getType();
                ArrayList<SignalsBean> signals_list = new GsonBuilder().create().fromJson(signalsJArray.toString(), type);

                signalsArrayList.clear();   //CLEARING DATA FIRST
                if (signals_list != null && lv_signalsList != null) {
                    System.out.println("-- list size: " + signalsArrayList.size());

                    // Open and closed signals are collected apart and then appended open first,
                    // each keeping server order; the response is saved as cache only after this,
                    // so a reply that fails to parse never replaces a stored one.
                    ArrayList<SignalsBean> openedSignal = new ArrayList<>();
                    ArrayList<SignalsBean> closedSignal = new ArrayList<>();

                    // Keeps "open" signals, and for a free_user account only those of type "free";
                    // keeps "close" signals for every user; drops any other status. For a
                    // free_user, open/free, close/vip and open/vip become open/free then
                    // close/vip.
                    for (int i = 0; i < signals_list.size(); i++) {
                        SignalsBean signalsBean = signals_list.get(i);

                        if(signalsBean.getStatus().equalsIgnoreCase("open")){
                            //ADDING OPENED SIGNALS FIRST

                            if(userBean.getUser_type().equalsIgnoreCase("free_user")){
                                if(signalsBean.getType().equalsIgnoreCase("free")){
                                    openedSignal.add(signalsBean);
                                }
                            }else{
                                openedSignal.add(signalsBean);
                            }


                        }else if(signalsBean.getStatus().equalsIgnoreCase("close")){

                            //STORING ALL THE COLSED SIGNAL IN A SEPERATE ARRAYLIST
                            closedSignal.add(signalsBean);

                        }
                    }

                    // FINALLY ADDING OPEN SIGNAL ALL SIGNALS ARRYALIST
                    signalsArrayList.addAll(openedSignal);

                    // THEN ADDING LASTLY ALL CLOSED SGININALS
                    signalsArrayList.addAll(closedSignal);

                    // SETTING THE ADAPTER
                    lv_signalsList.setAdapter(new MainListAdapter(activity, signalsArrayList));

                    // CACHING DATA
                    sharedPrefsHelper.save("home_data", response.toString());
                }

            }
        } catch (JSONException e) {
            // A body that is not valid JSON, whether from the server or the cache, is only logged,
            // and the screen keeps what it had.
            e.printStackTrace();
        }
    }

}
