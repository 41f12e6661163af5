// Stand-in for Google Mobile Ads: a banner view that the layout inflates; it loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        System.out.println("-- ads stand-in: banner request for test devices " + adRequest.testDevices);
    }
}
