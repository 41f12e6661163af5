/*
 * Shows the logged-in user's chat messages and lets them send new ones. onCreate wires the drawer
 * and send buttons, then calls getSMS to load the list. sendSMS posts a message, and both requests
 * report back through fetchDataCallback, which tells them apart by the endpoint name inside the
 * url. A successful send clears the input and calls getSMS again, so the visible list only changes
 * after that second request returns.
 */
package com.zalmeza.forexadvisor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmeza.forexadvisor.adapters.MessageAdapter;
import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.model.MessageBean;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.DATA;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChat extends ActivityBaseDrawer {

    ListView lv_chat;
    TextView tvNoData;
    ImageView iv_drwaerIcon;
    public UserBean userBean;
    EditText et_typeMessage;
    /**
     * Replaced whole by each successful get_msgs response, and a new adapter is built around it
     * each time.
     */
    ArrayList<MessageBean> messageBeans;
    ImageButton btn_sendMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_chat, container_frame);

        lv_chat = findViewById(R.id.lv_chatList);
        tvNoData = findViewById(R.id.tvNoData);
        iv_drwaerIcon = findViewById(R.id.iv_chat_menu);
        et_typeMessage = findViewById(R.id.etSendMessage);
        btn_sendMsg = findViewById(R.id.ivSendMessage);


        // Read once here. getSMS and sendSMS both use its id, so this must run before the first
        // request.
        userBean = sharedPrefsHelper.getLogin();

       iv_drwaerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        btn_sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Trimming means input of only spaces counts as empty and shows the field error
               // instead of sending.
               String msg = et_typeMessage.getText().toString().trim();
               if(TextUtils.isEmpty(msg)){
                   et_typeMessage.setError("Please type your message");
               }
               else{
                   sendSMS(msg);
               }
            }
        });
        getSMS();
    }

    public void getSMS(){
        RequestParams params = new RequestParams();
        params.put("user_id", userBean.getId());
        // The API token is read from shared preferences and sent as a query parameter, with an
        // empty string when none is stored. The 'get_msgs?' prefix is what fetchDataCallback
        // matches on.
        ApiManager2 apiManager2 = new ApiManager2("get_msgs?token="+sharedPrefsHelper.get("API_TOKEN",""),
                "post",params,apiCallBack, activity);
        apiManager2.loadURL();

    }

    public void sendSMS(String msg){
        RequestParams params = new RequestParams();
        params.put("msg",msg);
        // The sender is the logged-in user, and no recipient id is posted.
        params.put("sender_id", userBean.getId());
        ApiManager2 apiManager2 = new ApiManager2("send_msg?token="+sharedPrefsHelper.get("API_TOKEN",""),
                "post",params,apiCallBack, activity);
        apiManager2.loadURL();
    }
    @Override
    public void fetchDataCallback(String tag, String url, String response) {
        super.fetchDataCallback(tag, url, response);
        // Routes by substring of the request url, so each branch depends on the endpoint name and
        // the '?' that comes before the token.
        if(url.contains("get_msgs?")){
            try {
                JSONObject jsonObject = new JSONObject(response);
                if(jsonObject.getString("status").equalsIgnoreCase("success")){
                    JSONArray data = jsonObject.getJSONArray("chats");
                    Type typeToken = new TypeToken<List<MessageBean>>(){}.getType();
                    Gson gson = new GsonBuilder().create();

                    // Gson needs the TypeToken to build a list of MessageBean rather than of
                    // untyped maps. The 'chats' array is turned back into a string for it.
                    messageBeans = gson.fromJson(data.toString(),typeToken);
                    // If Gson yields null, the previous adapter and the no-data label are left as
                    // they were.
                    if(messageBeans != null) {
                        System.out.println("-- list size: "+messageBeans.size());
                        // "no data" label is shown only when the list is empty
                        int visibility = (messageBeans.isEmpty())?View.VISIBLE : View.GONE;
                        lv_chat.setAdapter(new MessageAdapter(activity,messageBeans));
                        tvNoData.setVisibility(visibility);
                    }
                }
                else{
                    // Any status other than success shows the server's msg, or an empty toast if
                    // that key is absent.
                    customSnakeBar.showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Also reached when 'status' or 'chats' is missing, because getString and
                // getJSONArray throw instead of returning a default.
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }

        }
        else if(url.contains("send_msg?")){
            try {
                JSONObject jsonObject = new JSONObject(response);
                if(jsonObject.getString("status").equalsIgnoreCase("success")){
                  et_typeMessage.setText("");
                  // The list is reloaded from the server instead of the new message being appended
                  // locally.
                  getSMS();
                }
                else{
                    customSnakeBar.showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }
        }
    }

}
