// Stand-in for Google Mobile Ads (not served): the state of the ad networks after
// initialization; there are none in this build, so it holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
