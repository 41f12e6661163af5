package com.zalmeza.forexadvisor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmeza.forexadvisor.R;
import com.zalmeza.forexadvisor.model.PackagesBean;
import com.zalmeza.forexadvisor.model.UserBean;
import com.zalmeza.forexadvisor.util.SharedPrefsHelper;

import java.util.ArrayList;

/**
 * Adapter showing the subscription packages and marking the one the user is subscribed to
 */
public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {
    ArrayList<PackagesBean> packageBeans;
    UserBean userBean;
    private Context mContext;
    /**
     * Static, so setting it on any adapter replaces the listener for every SubscriptionAdapter,
     * and the static ViewHolder can reach it.
     */
    private static OnItemClickListener listener;
    SharedPrefsHelper sharedPrefsHelper;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SubscriptionAdapter(Context mContext, ArrayList<PackagesBean> packageBeans) {
        this.packageBeans = packageBeans;
        this.mContext = mContext;
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_subs_row, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_amount, tv_duration, tv_subscribed;

        /**
         * The click handler reads the position when the click happens, so rows moved after binding
         * still report their current place. No callback happens until a listener is set.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_subscribed = itemView.findViewById(R.id.tv_subscribe);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(itemView, getLayoutPosition());

                }
            });
        }


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PackagesBean packagesBean = packageBeans.get(position);

        final String amount = packagesBean.amount;
        final String duration = packagesBean.duration;

        // Amount is shown with a dollar prefix, so "49" becomes "$ 49".
        holder.tv_amount.setText("$ " + amount);
        holder.tv_duration.setText(duration);
        // The login is read from shared preferences on every bind. After a purchase saves a new
        // package id, a rebind marks the new row.
        userBean = sharedPrefsHelper.getLogin();
        String pkg_id = userBean.getPkg_id();
        // Only the row whose id equals the saved package id gets the subscribed style. A null
        // saved id matches no row, but a null package id throws.
        if (packagesBean.id.equals(pkg_id)) {
            holder.tv_subscribed.setText("Subscribed");
            holder.tv_subscribed.setBackground(mContext.getResources().getDrawable(R.drawable.btn_subscribed));
            holder.tv_subscribed.setPadding(20, 20, 20, 20);
            holder.tv_subscribed.setTextSize(15f);
        } else {
            // Unsubscribed rows get the blue background. Both branches set the same padding and
            // text size, so only the background and the subscribed text differ.
            holder.tv_subscribed.setBackground(mContext.getResources().getDrawable(R.drawable.btn_blue));
            holder.tv_subscribed.setPadding(20, 20, 20, 20);
            holder.tv_subscribed.setTextSize(15f);
        }

    }

    @Override
    public int getItemCount() {
        return packageBeans.size();
    }
}
