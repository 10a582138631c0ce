// Stand-in for Facebook Audience Network (not served): the error an ad load ends with, as a code
// and a message.
package com.facebook.ads;

public final class a {

    public static final int NO_FILL = 1001;

    public final int code;
    public final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
