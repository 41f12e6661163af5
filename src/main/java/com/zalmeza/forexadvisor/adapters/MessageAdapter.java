package com.zalmeza.forexadvisor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmeza.forexadvisor.ActivityChat;
import com.zalmeza.forexadvisor.R;
import com.zalmeza.forexadvisor.model.MessageBean;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.DATA;

import java.util.ArrayList;

public class MessageAdapter extends ArrayAdapter<MessageBean> {
    Activity activity;
    ArrayList<MessageBean> messageBeans;

    public MessageAdapter(Activity activity, ArrayList<MessageBean> messageBeans) {
        // No list is passed to super, so the ArrayAdapter's own storage stays empty. getCount and
        // getView below read messageBeans directly instead.
        super(activity, R.layout.lv_row_messages);
        this.activity = activity;
        this.messageBeans = messageBeans;


    }

    @Override
    public int getCount() {
        // Overridden so the list view counts messageBeans, not ArrayAdapter's empty internal list.
        return messageBeans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_row_messages, null);
            viewHolder = new ViewHolder();
            viewHolder.layOtherMsg = convertView.findViewById(R.id.layOtherMsg);
            viewHolder.layMyMsg = convertView.findViewById(R.id.layMyMsg);
            viewHolder.tvTittleOther = convertView.findViewById(R.id.tvTittleOther);
            viewHolder.tvDateTimeOther = convertView.findViewById(R.id.tvDateTimeOther);
            viewHolder.tvMsgTextOther = convertView.findViewById(R.id.tvMsgTextOther);
            viewHolder.tvTittleMe = convertView.findViewById(R.id.tvTittleMe);
            viewHolder.tvDateTimeMe = convertView.findViewById(R.id.tvDateTimeMe);
            viewHolder.tvMsgTxtMe = convertView.findViewById(R.id.tvMsgTxtMe);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds its looked-up views in the tag, so findViewById runs
            // only once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageBean messageBean = messageBeans.get(position);
        // The cast throws ClassCastException if the adapter was built with any activity other than
        // ActivityChat.
        UserBean uBean = ((ActivityChat)activity).userBean;

        String uId = uBean.getId();
        String smsSenderId = messageBean.sender_id;
        // Sender ids are compared ignoring case. A null sender_id throws.
        if (smsSenderId.equalsIgnoreCase(uId)){
            // Both visibilities are set in each branch because a recycled row may still show the
            // other side from its previous message.
            viewHolder.layOtherMsg.setVisibility(View.GONE);
            viewHolder.layMyMsg.setVisibility(View.VISIBLE);
            viewHolder.tvTittleMe.setText("Me");
            viewHolder.tvDateTimeMe.setText(DATA.formateDate2(messageBean.created_date));
            viewHolder.tvMsgTxtMe.setText(messageBean.msg);
        }else {
            viewHolder.layOtherMsg.setVisibility(View.VISIBLE);
            viewHolder.layMyMsg.setVisibility(View.GONE);
            viewHolder.tvTittleOther.setText("Admin");
            viewHolder.tvDateTimeOther.setText(DATA.formateDate2(messageBean.created_date));
            viewHolder.tvMsgTextOther.setText(messageBean.msg);
        }


        return convertView;

    }

    /**
     * Caches the two side layouts and their title, time and text views for one row.
     */
    static class ViewHolder {
        LinearLayout layOtherMsg,layMyMsg;
        TextView tvTittleOther,tvDateTimeOther,tvMsgTextOther,tvTittleMe,tvDateTimeMe,tvMsgTxtMe;


    }
}
