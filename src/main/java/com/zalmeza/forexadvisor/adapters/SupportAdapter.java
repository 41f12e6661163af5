package com.zalmeza.forexadvisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmeza.forexadvisor.R;
import com.zalmeza.forexadvisor.model.TicketsBean;

import java.util.ArrayList;

public class SupportAdapter extends BaseAdapter {
    Context context;
    ArrayList<TicketsBean> ticketsBeans;
    public SupportAdapter(Context context,ArrayList<TicketsBean> ticketsBeans) {
        this.context = context;
        this.ticketsBeans = ticketsBeans;
    }

    @Override
    public int getCount() {
        return ticketsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the TicketsBean. Callers look the ticket up in ticketsBeans
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a fresh row on every call and ignores convertView, so no style from another
        // ticket carries over.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.custom_list_support, null);
        TextView txtTitle = rowView.findViewById(R.id.tv_description);
        TextView tv_status = rowView.findViewById(R.id.tv_support_status);
        TextView tv_problemName = rowView.findViewById(R.id.tv_problemName);

        txtTitle.setText(ticketsBeans.get(position).getDescription());
        tv_problemName.setText(ticketsBeans.get(position).getTitle());
        String status = ticketsBeans.get(position).getStatus();
        // Matching ignores case, so "Closed" or "closed" also gets the background and 4-pixel
        // padding. A null status throws here.
        if (status.equalsIgnoreCase("CLOSED")){
            tv_status.setBackground(context.getResources().getDrawable(R.drawable.btn_background));
            tv_status.setPadding(4, 4, 4, 4);
        }
        // The status text is set for every ticket, whether closed or not.
        tv_status.setText(ticketsBeans.get(position).getStatus());
        return rowView;
    }
}
