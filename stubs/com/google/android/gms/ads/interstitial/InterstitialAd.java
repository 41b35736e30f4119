// Stand-in for Google's mobile ads SDK, which no registry here serves and which needs an ad
// network: it lets the app's code run and shows no ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private InterstitialAd() {
    }

    /** There is no ad network here, so every load fails and says so. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad network: ad unit " + adUnitId + " has no ad"));
    }

    public void show(Activity activity) {
    }
}
