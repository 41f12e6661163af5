// Stand-in for Google Mobile Ads: no ad network is reached from here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        System.out.println("-- ads stand-in: initialized for " + applicationCode);
    }
}
