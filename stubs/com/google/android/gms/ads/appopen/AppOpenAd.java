/*
 * Stand-in for Google Mobile Ads' AppOpenAd (not served by any registry here). There is no ad
 * network: load answers on the main thread, with a LoadAdError for a null or empty ad unit id and
 * with an ad otherwise; show reports the ad shown, then dismissed. Requests and shows are logged
 * under the tag "Ads".
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String adUnitId;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest request,
                            int orientation, final AppOpenAdLoadCallback callback) {
        Log.i("Ads", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onAppOpenAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
                } else {
                    callback.onAppOpenAdLoaded(new AppOpenAd(adUnitId));
                }
            }
        });
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        Log.i("Ads", "show " + adUnitId + " on " + activity.getClass().getSimpleName());
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
