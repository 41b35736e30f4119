// Stand-in for Google's mobile ads SDK, which no registry here serves and which needs an ad
// network: it lets the app's code run and shows no ad.
package com.google.android.gms.ads.rewarded;

/** Only declared: the settings screen holds a field of this type. */
public class RewardedAd {
    private RewardedAd() {
    }
}
