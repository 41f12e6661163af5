/*
 * Shows the fields of one trading signal, passed in the launching Intent under 'signal' as a
 * Serializable SignalsBean. onCreate copies each getter result into a String field and then into
 * its TextView, and styles two of them. A status of 'close' gives the action label a grey
 * background, and the pips text is coloured by its sign. The menu icon opens the drawer provided
 * by ActivityBaseDrawer.
 */
package com.zalmeza.forexadvisor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmeza.forexadvisor.model.SignalsBean;
import com.zalmeza.forexadvisor.model.UserBean;

public class ActivityDetails extends ActivityBaseDrawer {

    ImageView img_menu_icon;
    UserBean userbean;
    TextView tv_currency, tv_action, tv_position, tv_takeProfit, tv_stopLoss, tv_result, tv_status, tv_tradeOpen, tv_tradeClose, tv_pips;
    /**
     * Static, so the last signal opened stays reachable from other classes after this screen is
     * gone.
     */
    public static SignalsBean getSignalBeanSelectedFromHome;
    String currency, action, position, takeProfit, stopLoss, result, status, tradeOPen, tradeClose, pips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_details, container_frame);

        img_menu_icon = findViewById(R.id.ivMenuIcon);
        tv_currency = findViewById(R.id.tv_currency);
        tv_action = findViewById(R.id.tv_action);
        tv_position = findViewById(R.id.tv_position);
        tv_takeProfit = findViewById(R.id.tv_takeProfit);
        tv_stopLoss = findViewById(R.id.tv_stopLoss);
        tv_result = findViewById(R.id.tv_result);
        tv_status = findViewById(R.id.tv_status);
        tv_tradeOpen = findViewById(R.id.tv_tradeOpen);
        tv_tradeClose = findViewById(R.id.tv_tradeClose);
        tv_pips = findViewById(R.id.tv_pips);

        // The cast expects the extra to have been put as a SignalsBean. Everything below reads
        // from it.
        getSignalBeanSelectedFromHome = (SignalsBean) getIntent().getSerializableExtra("signal");
        currency = getSignalBeanSelectedFromHome.getPair();
        status = getSignalBeanSelectedFromHome.getStatus();
        takeProfit = getSignalBeanSelectedFromHome.getTake_profit();
        stopLoss = getSignalBeanSelectedFromHome.getStop_loss();
        tradeOPen = getSignalBeanSelectedFromHome.getCreated_on();
        // The action label shows the signal's investment value.
        action = getSignalBeanSelectedFromHome.getInvestment();
        result = getSignalBeanSelectedFromHome.getResult();
        position = getSignalBeanSelectedFromHome.getPosition();
        tradeClose = getSignalBeanSelectedFromHome.getClose_time();
        pips = getSignalBeanSelectedFromHome.getPips();

        tv_currency.setText(currency);
        tv_status.setText(status);
        tv_tradeOpen.setText(tradeOPen);
        tv_takeProfit.setText(takeProfit);
        tv_stopLoss.setText(stopLoss);

        // Compared ignoring case, so 'Close' and 'CLOSE' also get the grey background. The padding
        // is 18 pixels on every side.
        if (getSignalBeanSelectedFromHome.getStatus().equalsIgnoreCase("close")) {
            tv_action.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.grey_background));
            tv_action.setPadding(18, 18, 18, 18);
        }
        tv_action.setText(action);

        tv_result.setText(result);
        tv_position.setText(position);
        tv_tradeClose.setText(tradeClose);

        // Both checks run in order, so a value containing '+' ends up green even if it also
        // contains '-'. With neither sign, for example '0', the layout's colour is kept.
        if (getSignalBeanSelectedFromHome.getPips().contains("-")) {
            tv_pips.setTextColor(Color.RED);
        }
        if (getSignalBeanSelectedFromHome.getPips().contains("+")) {
            tv_pips.setTextColor(Color.GREEN);
        }
        tv_pips.setText(pips);

        userbean = sharedPrefsHelper.getLogin();
        img_menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }
}
