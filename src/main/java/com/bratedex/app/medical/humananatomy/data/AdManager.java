package com.bratedex.app.medical.humananatomy.data;

import android.app.Activity;

import com.google.android.gms.ads.a;
import com.google.android.gms.ads.c;
import com.google.android.gms.ads.g;
import com.bratedex.app.medical.humananatomy.R;

public class AdManager {
    static g interstitialAd;
    static c adRequest;

    public static void loadInterstitialAd(final Activity activity) {
        try {
            interstitialAd = new g(
                    activity
            );
            interstitialAd.a(activity.getString(R.string.interstitia_ad_unit_id));
            interstitialAd.a(new a() {
                @Override
                public void c() {
                    requestAd(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean showInterstitialAd() {
        try {
            if (interstitialAd.a()) {
                interstitialAd.b();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void requestAd(Activity activity) {
        try {
            adRequest = new c.a()
                    .b(activity.getString(R.string.TestDID))
                    .a();
            if (interstitialAd != null) {
                interstitialAd.a(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
