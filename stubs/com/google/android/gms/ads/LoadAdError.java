// Stand-in for Google Mobile Ads (not served): why a banner loaded no ad.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ", " + domain + ")";
    }
}
