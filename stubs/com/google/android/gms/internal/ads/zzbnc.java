// Stand-in for Google Mobile Ads' internal mediation adapter creator (not served): there are no
// mediation adapters.
package com.google.android.gms.internal.ads;

public final class zzbnc {
}
