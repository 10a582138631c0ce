// Stand-in for Google Mobile Ads (not served): told when the ads SDK is initialized.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
