/*
 * Lists the user's support tickets, opens a tapped ticket in ActivitySmsTicket, and lets the user
 * open a new ticket through a dialog. onCreate fetches the list with get_tickets. The dialog
 * validates the title and description into fields that openTicket then posts to open_ticket.
 * fetchDataCallback handles both replies by URL, and after a ticket is opened it clears and
 * dismisses the dialog and asks for the list again, so the new ticket shows up.
 */
package com.zalmeza.forexadvisor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmeza.forexadvisor.adapters.SupportAdapter;
import com.zalmeza.forexadvisor.api.ApiManager2;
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

public class ActivitySupport extends ActivityBaseDrawer {

    ImageView iv_supportMenu;
    ListView lv_supportList;
    /**
     * Filled only by a successful get_tickets reply; the item click listener reads from it by
     * position.
     */
    ArrayList<TicketsBean> support_arrayList;
    UserBean userBean;
    LinearLayout ll_chat_support;
    /**
     * Set from the dialog inputs on submit and read by openTicket, which takes no arguments.
     */
    String titlee, desc;
    /**
     * Static, so it outlives this activity and is shared by all its instances; each tap on a
     * ticket overwrites it.
     */
    public static TicketsBean ticketsBeanSelected;
    TextView tv_noConvo;
    EditText etTitle, etDesc;
    /**
     * Replaced by a new Dialog on each CreateNewDialog call; the success branch dismisses the one
     * created last.
     */
    Dialog open_ticket_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_support, container_frame);
        iv_supportMenu = findViewById(R.id.iv_support_menu);
        lv_supportList = findViewById(R.id.lv_list_support);
        tv_noConvo = findViewById(R.id.tvNoConvo);
        ll_chat_support = findViewById(R.id.ll_chat_support);
        iv_supportMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OPENING HAMBURGER MENU
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        userBean = sharedPrefsHelper.getLogin();
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userBean.getId());
        ApiManager2 apiManager2 = new ApiManager2("get_tickets?token=" + sharedPrefsHelper.get("API_TOKEN", ""), "post", requestParams, apiCallBack, activity);
        // Asks for the ticket list at once; the adapter is only set when the reply arrives in
        // fetchDataCallback.
        apiManager2.loadURL();

        // ON LIST ITEM CLCK
        lv_supportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list object that was handed to SupportAdapter, so
                // it matches the row tapped.
                ticketsBeanSelected = support_arrayList.get(position);
                Intent i = new Intent(ActivitySupport.this, ActivitySmsTicket.class);
                // Sent under the "ticket" key, where ActivitySmsTicket reads it back with
                // getSerializableExtra.
                i.putExtra("ticket", ticketsBeanSelected);
                startActivity(i);
            }
        });

        // onClick of new ticket layout
        ll_chat_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ++++OPEN NEW TICKET DIALOG
                CreateNewDialog();
            }
        });
    }

    /**
     * Builds a fresh title-less dialog from dialog_open_ticket on each call and keeps its two
     * inputs in fields, so the response handler can clear them later.
     */
    public void CreateNewDialog() {

        open_ticket_dialog = new android.app.Dialog(activity);
        open_ticket_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        open_ticket_dialog.setContentView(R.layout.dialog_open_ticket);

        // VARIABLES INITIALZING
        etTitle = open_ticket_dialog.findViewById(R.id.et_popup_title);
        etDesc = open_ticket_dialog.findViewById(R.id.et_popup_desc);
        Button btnSubmit = open_ticket_dialog.findViewById(R.id.btn_popup_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {

                                             // ON SUBMIT BUTTON CLICK
                                             titlee = etTitle.getText().toString().trim();
                                             // Both values are trimmed, so input of only spaces
                                             // fails the checks below.
                                             desc = etDesc.getText().toString().trim();

                                             // VALIDATION
                                             if (titlee.isEmpty()) {
                                                 // An empty error string still marks the field as in
                                                 // error; the title is checked first, so when both
                                                 // are empty only the title is marked.
                                                 etTitle.setError("");
                                             } else if (desc.isEmpty()) {
                                                 etDesc.setError("");
                                             } else {

                                                 // VALIDATION PASSED SO NOW SEND API REQUEST
                                                 openTicket();
                                             }
                                         }
                                     }

        );
        open_ticket_dialog.show();

    }

    // ++++ OPEN NEW TICKET
    public void openTicket() {

        // Sends the user id with the title and description saved by the submit handler; the dialog
        // stays open until the server replies with success.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userBean.getId());
        requestParams.put("title", titlee);
        requestParams.put("description", desc);
        ApiManager2 apiManager2 = new ApiManager2("open_ticket?token=" + sharedPrefsHelper.get("API_TOKEN", ""), "post", requestParams, apiCallBack, activity);
        apiManager2.loadURL();
    }

    @Override
    public void fetchDataCallback(String tag, String callURL, String response) {
        super.fetchDataCallback(tag, callURL, response);
        // ON GETTING LIST OF TICKETS
        if (callURL.contains("get_tickets?")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Any status other than success changes nothing on screen in this branch.
                if (status.equalsIgnoreCase("success")) {
                    JSONArray ticketsJArray = jsonObject.getJSONArray("tickets");
                    Type type = new TypeToken<List<TicketsBean>>() {
                    }.getType();
                    // Gson builds a new list and a new adapter is set, so the refresh after
                    // opening a ticket replaces the whole list.
                    support_arrayList = new GsonBuilder().create().fromJson(ticketsJArray.toString(), type);
                    if (support_arrayList != null) {
                        System.out.println("-- list size: " + support_arrayList.size());

                        // SETTING TICKET LIST
                        lv_supportList.setAdapter(new SupportAdapter(activity, support_arrayList));

                        // The empty-state text shows only when zero tickets come back.
                        tv_noConvo.setVisibility(support_arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }
        } else if (callURL.contains("open_ticket?")) {

            // ON RESPONSE OF OPENING NEW TICKET
            try {
                JSONObject jsonObject = new JSONObject(response);

                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("success")) {
                    etTitle.setText(""); //REASSIGNING TO EMPTY
                    etDesc.setText("");
                    // After the fields are cleared, the dialog closes and the same list request as
                    // in onCreate is sent again; its reply comes back into the get_tickets branch
                    // above.
                    open_ticket_dialog.dismiss();
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("user_id", userBean.getId());
                    new ApiManager2("get_tickets?token=" + sharedPrefsHelper.get("API_TOKEN", ""), "post", requestParams, apiCallBack, activity).loadURL();
                } else {
                    customSnakeBar.showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached when the body is not JSON or has no "status" key.
                customSnakeBar.showToast(DATA.JSON_ERROR_MSG);
            }
        }
    }
}
