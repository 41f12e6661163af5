package com.zalmeza.forexadvisor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmeza.forexadvisor.ActivitySmsTicket;
import com.zalmeza.forexadvisor.R;
import com.zalmeza.forexadvisor.model.TicketChats;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.DATA;

import java.util.ArrayList;

public class MessageTicketAdapter extends ArrayAdapter<TicketChats> {

    Activity activity;
    ArrayList<TicketChats> ticketChats;

    public MessageTicketAdapter(Activity activity, ArrayList<TicketChats> ticketChats) {
        // The layout given to super is never used, because getView inflates its own row layout. No
        // list is handed to super, so its internal storage stays empty.
        super(activity, R.layout.lv_row_messages);
        this.activity = activity;
        this.ticketChats = ticketChats;


    }

    @Override
    public int getCount() {
        // Counts ticketChats directly, since the ArrayAdapter base holds no items.
        return ticketChats.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ticket_sms_row_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.layOtherTicketMsg = convertView.findViewById(R.id.layOtherTicketMsg);
            viewHolder.layMyTicketMsg = convertView.findViewById(R.id.layMyTicketMsg);
            viewHolder.tvTittleTicketOther = convertView.findViewById(R.id.tvTittleTicketMsgOther);
            viewHolder.tvDateTimeTicketOther = convertView.findViewById(R.id.tvDateTimeTicketMsgOther);
            viewHolder.tvMsgTicketTextOther = convertView.findViewById(R.id.tvMsgTicketTextOther);
            viewHolder.tvTittleTicketMe = convertView.findViewById(R.id.tvTittleTicketMsgMe);
            viewHolder.tvDateTimTicketMe = convertView.findViewById(R.id.tvDateTimeTicketMsgMe);
            viewHolder.tvMsgTicketTxtMe = convertView.findViewById(R.id.tvTicketMsgTxtMe);
            convertView.setTag(viewHolder);
        } else {
            // Reuses the views found when this row was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TicketChats ticketChat = ticketChats.get(position);
        // Casting requires the adapter's activity to be an ActivitySmsTicket. Anything else throws
        // ClassCastException.
        UserBean mUserBean = ((ActivitySmsTicket)activity).mUserBean;

        String uId = mUserBean.getId();
        String smsSenderId = ticketChat.getSender_id();
        // Ids match ignoring case, so "A1" and "a1" count as the user's own message. A null sender
        // id throws.
        if (smsSenderId.equalsIgnoreCase(uId)){
            // Every field of the chosen side is rewritten, and the other side is hidden. This
            // stops a recycled row from showing text or layout from an earlier ticket message.
            viewHolder.layOtherTicketMsg.setVisibility(View.GONE);
            viewHolder.layMyTicketMsg.setVisibility(View.VISIBLE);
            viewHolder.tvTittleTicketMe.setText("Me");
            viewHolder.tvDateTimTicketMe.setText(DATA.formateDate2(ticketChat.getCreated_date()));
            viewHolder.tvMsgTicketTxtMe.setText(ticketChat.getMsg());
        }else {
            viewHolder.layOtherTicketMsg.setVisibility(View.VISIBLE);
            viewHolder.layMyTicketMsg.setVisibility(View.GONE);
            viewHolder.tvTittleTicketOther.setText("Admin");
            viewHolder.tvDateTimeTicketOther.setText(DATA.formateDate2(ticketChat.getCreated_date()));
            viewHolder.tvMsgTicketTextOther.setText(ticketChat.getMsg());
        }
        return convertView;

    }

    /**
     * Holds one row's two side layouts plus the title, date and text views for each side.
     */
    static class ViewHolder {
        LinearLayout layOtherTicketMsg,layMyTicketMsg;
        TextView tvTittleTicketOther,tvDateTimeTicketOther,tvMsgTicketTextOther,tvTittleTicketMe,tvDateTimTicketMe,tvMsgTicketTxtMe;


    }
}
