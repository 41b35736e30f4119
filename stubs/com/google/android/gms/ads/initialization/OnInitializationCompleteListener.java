// Stand-in for Google's mobile ads SDK, which no registry here serves and which needs an ad
// network: it lets the app's code run and shows no ad.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
