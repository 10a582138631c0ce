// Stand-in for Facebook Audience Network (not served): the listener of a native ad. a(error) is
// called when a load fails, en() when an ad has loaded, eo() when it is clicked.
package com.facebook.ads;

public interface b {
    void a(a adError);

    void en();

    void eo();
}
