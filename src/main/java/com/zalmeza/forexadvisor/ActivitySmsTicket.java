/*
 * Shows the messages of one support ticket and lets the user post a new one. onCreate reads the
 * logged-in user from shared preferences and the ticket from the launching intent, then calls
 * getTicketchat. Both getTicketchat and sendTicketchat post to the server with the stored API
 * token and get their replies in fetchDataCallback, which tells them apart by the URL fragment. A
 * successful send clears the input box and reloads the whole chat list, so the screen only ever
 * shows what the server returns.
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

import com.zalmeza.forexadvisor.adapters.MessageTicketAdapter;
import com.zalmeza.forexadvisor.api.ApiManager2;
import com.zalmeza.forexadvisor.model.TicketChats;
import com.zalmeza.forexadvisor.model.TicketsBean;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.DATA;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySmsTicket extends ActivityBaseDrawer {

    ImageView iv_drwaerMenuIcon;
    public UserBean mUserBean;
    ListView lv_ticketchat;
    ArrayList<TicketChats> ticket_chats;
    EditText et_typeTicketMessage;
    ImageButton btn_sendTicketMsg;
    TextView tvNoMsg;
    /**
     * Read once from the intent in onCreate, and its id goes into every request this screen sends.
     */
    TicketsBean ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_sms_ticket, container_frame);

        iv_drwaerMenuIcon = findViewById(R.id.iv_menu_top);
        lv_ticketchat = findViewById(R.id.lv_TicketChatList);
        tvNoMsg = findViewById(R.id.tvNoMsgs);
        btn_sendTicketMsg = findViewById(R.id.ivSendTicketMessage);
        et_typeTicketMessage = findViewById(R.id.etSendTicketMessage);
        mUserBean = sharedPrefsHelper.getLogin();
        // The cast needs a TicketsBean under the "ticket" key, as ActivitySupport puts it; the
        // request methods read its id, so the screen must be started with that extra.
        ticket = (TicketsBean) getIntent().getSerializableExtra("ticket");

        iv_drwaerMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // OPENING HAMBURGER MENU
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // ON SENDING MESSAGE
        btn_sendTicketMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed, so a message of only spaces counts as empty and gets an error on the
                // field instead of being sent.
                String userEnteredMesage = et_typeTicketMessage.getText().toString().trim();
                if (TextUtils.isEmpty(userEnteredMesage)) {
                    et_typeTicketMessage.setError("Please type your message");
                } else {

                    // ON SENDING MESSAGE IN TICKET
                    sendTicketchat(userEnteredMesage);
                }
            }
        });
        // Loads the existing messages as soon as the screen is built; the list stays empty until
        // the reply arrives.
        getTicketchat();
    }

    /**
     * Posts the user id and ticket id to get_ticket_chats; the endpoint name in the URL is also
     * what fetchDataCallback matches to route the reply.
     */
    public void getTicketchat() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", mUserBean.getId());
        requestParams.put("ticket_id", ticket.getId());
        ApiManager2 apiManager2 = new ApiManager2("get_ticket_chats?token="+ sharedPrefsHelper.get("API_TOKEN",""), "post", requestParams, apiCallBack, activity);
        apiManager2.loadURL();

    }

    /**
     * Sends the validated text with the same user and ticket ids; nothing is added to the list
     * here, only after the server confirms in fetchDataCallback.
     */
    public void sendTicketchat(String m) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("msg", m);
        requestParams.put("user_id", mUserBean.getId());
        requestParams.put("ticket_id", ticket.getId());
        ApiManager2 apiManager2 = new ApiManager2("send_msg_ticket?token="+ sharedPrefsHelper.get("API_TOKEN",""), "post", requestParams, apiCallBack, activity);
        apiManager2.loadURL();

    }

    @Override
    public void fetchDataCallback(String tag, String callURL, String response) {
        // The base call comes first, then the response is routed by matching each endpoint name
        // together with the "?" that follows it in the URL.
        super.fetchDataCallback(tag, callURL, response);
        if (callURL.contains("get_ticket_chats?")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Case is ignored, so "success" and "Success" both pass; any other status shows
                // the server's msg field, which optString turns into an empty string if it is
                // absent.
                if (status.equalsIgnoreCase("success")) {
                    JSONArray ticketsJArray = jsonObject.getJSONArray("ticket_chats");
                    Type type = new TypeToken<List<TicketChats>>() {
                    }.getType();
                    // Gson maps the array to the list, and a new adapter is set each time,
                    // replacing the whole previous list.
                    ticket_chats = new GsonBuilder().create().fromJson(ticketsJArray.toString(), type);
                    if (ticket_chats != null) {
                        System.out.println("-- list size: " + ticket_chats.size());

                        lv_ticketchat.setAdapter(new MessageTicketAdapter(activity, ticket_chats));

                        // The "no messages" label shows only for an empty array: 0 chats shows it,
                        // 3 chats hides it.
                        tvNoMsg.setVisibility(ticket_chats.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    customSnakeBar.showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not JSON, or one missing "status" or "ticket_chats", ends here
                // with the generic JSON error message.
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }
        }else if (callURL.contains("send_msg_ticket?")) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("success")) {
                    et_typeTicketMessage.setText("");
                    // Reloads from the server instead of appending locally, so the new message
                    // appears as the server stored it.
                    getTicketchat();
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
