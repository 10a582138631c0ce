// Stand-in for an internal interface of Google Mobile Ads (not served): turns a binder into the
// interface it carries.
package com.google.android.gms.internal.ads;

public interface zzbzc {
    Object zza(Object binder);
}
