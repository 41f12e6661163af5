package com.zalmeza.forexadvisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmeza.forexadvisor.R;
import com.zalmeza.forexadvisor.model.SignalsBean;

import java.util.ArrayList;

public class MainListAdapter extends BaseAdapter {
Context context;

    ArrayList<SignalsBean> signalsList;
    public MainListAdapter(Context context,ArrayList<SignalsBean> signalsList) {

        this.context = context;
        this.signalsList = signalsList;
    }

    @Override
    public int getCount() {
        return signalsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the SignalsBean, so callers must index signalsList on
        // their own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call, and the passed-in view is ignored, so each row
        // starts from the layout's default visibility.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.custom_list, null);
        TextView tv_opetAt = rowView.findViewById(R.id.tv_opetAt);
        TextView tv_pair = rowView.findViewById(R.id.tv_pair);
        LinearLayout ll_disable = rowView.findViewById(R.id.ll_disable);
        LinearLayout ll_enable = rowView.findViewById(R.id.ll_enable);
        tv_pair.setText(signalsList.get(position).getPair());
        tv_opetAt.setText(signalsList.get(position).getCreated_on());
        String status = signalsList.get(position).getStatus();
        String type = signalsList.get(position).getType();
        // Both tests ignore case: status "CLOSE" with type "Premium" matches. A null status or
        // type throws here.
        if (status.equalsIgnoreCase("close")&&type.equalsIgnoreCase("premium")){
            ll_disable.setVisibility(View.VISIBLE);
            ll_enable.setVisibility(View.GONE);
        }
        return rowView;
    }
}
