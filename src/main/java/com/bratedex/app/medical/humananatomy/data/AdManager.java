/*
 * Holds one shared interstitial ad and one ad request in static fields, so every screen using
 * these methods shares them. Calls need an order: loadInterstitialAd creates the ad and sets its
 * unit id, requestAd then starts a load, and showInterstitialAd shows the ad only once loading has
 * finished. Closing a shown ad requests the next one.
 */
package com.bratedex.app.medical.humananatomy.data;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bratedex.app.medical.humananatomy.R;

public class AdManager {
    static InterstitialAd interstitialAd;
    static AdRequest adRequest;

    /**
     * Replaces any earlier ad object and does not start loading, so requestAd must follow.
     */
    public static void loadInterstitialAd(final Activity activity) {
        try {
            interstitialAd = new InterstitialAd(
                    activity
            );
            interstitialAd.setAdUnitId(activity.getString(R.string.interstitia_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestAd(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before loadInterstitialAd runs, the field is null; the resulting exception is caught and
     * false comes back.
     */
    public static boolean showInterstitialAd() {
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void requestAd(Activity activity) {
        try {
            adRequest = new AdRequest.Builder()
                    .addTestDevice(activity.getString(R.string.TestDID))
                    .build();
            if (interstitialAd != null) {
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
