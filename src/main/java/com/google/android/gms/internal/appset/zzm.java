/*
 * Runs the app set id request once the client is connected: it takes the service from the zzd
 * client and sends an empty string pair, with a zzo that completes the given completer.
 */
package com.google.android.gms.internal.appset;

import com.google.android.gms.common.internal.a;

import unnamed.ClientCall;
import unnamed.ResultCompleter;
import unnamed.StringPairParcelable;

public final class zzm implements ClientCall {
    public final zzp zza;

    public zzm(zzp taskHolder) {
        this.zza = taskHolder;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        zzp taskHolder = this.zza;
        zzd appSetClient = (zzd) ((a) obj);
        ResultCompleter completer = (ResultCompleter) obj2;
        ((zzg) appSetClient.getService()).zzc(new StringPairParcelable(null, null), new zzo(taskHolder, completer));
    }
}
