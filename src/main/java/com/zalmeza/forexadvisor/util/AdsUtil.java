/*
 * Loads AdMob ads for one activity: a banner into a view already in the activity's layout, and a
 * full-screen interstitial that shows itself once loaded. Both requests register the same test
 * device.
 */
package com.zalmeza.forexadvisor.util;

import android.app.Activity;

import com.zalmeza.forexadvisor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtil {
	Activity activity;
	public AdsUtil(Activity activity) {
		super();
		this.activity = activity;
	}
	public void loadBannerAd() {
		// AD View here
				AdView mAdView = activity.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("116BA9BC6C7C07A5519751AE74116AD6").build();
				// The lookup returns null if the activity's current content view has no adView,
				// for example when called before setContentView. In that case nothing loads and
				// only a console line is printed.
				if (mAdView != null) {
					mAdView.loadAd(adRequest);
				} else {
					System.out.println("-- adview is null in activity");
				}
	}
	public void loadFullScrAd()
	{
		// A new interstitial is built on every call, so calling twice loads and shows two separate
		// ads.
		final InterstitialAd mInterstitialAd = new InterstitialAd(activity);
		mInterstitialAd.setAdUnitId(activity.getResources()
				.getString(R.string.admob_fullscreen_ad_id));
		mInterstitialAd.loadAd(new AdRequest.Builder()
				.addTestDevice("116BA9BC6C7C07A5519751AE74116AD6").build());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The ad shows as soon as loading finishes. Because the failure callback is empty,
				// a failed load leaves this call with no visible effect.
				mInterstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdClosed() {
			}

		});
	}
}
