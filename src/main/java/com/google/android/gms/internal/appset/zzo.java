/*
 * Binder callback that turns the service reply into a task outcome: the parcel is copied into an
 * AppSetIdData, and the status code decides between setting that result and failing the completer.
 */
package com.google.android.gms.internal.appset;

import com.google.android.gms.common.api.Status;

import unnamed.AppSetIdData;
import unnamed.AppSetIdParcel;
import unnamed.ResolvableStatusException;
import unnamed.ResultCompleter;
import unnamed.StatusException;

final class zzo extends zze {

    final ResultCompleter zza;

    public zzo(zzp taskHolder, ResultCompleter completer) {
        this.zza = completer;
    }

    @Override
    public final void zzb(Status status, AppSetIdParcel appSetIdParcel) {
        // A null parcel yields a null result rather than an error when the status is successful.
        AppSetIdData appSetIdInfo = appSetIdParcel != null ? new AppSetIdData(appSetIdParcel.id, appSetIdParcel.idType) : null;
        ResultCompleter completer = this.zza;
        // Non-positive status codes mean success
        if (status.f <= 0) {
            completer.setResult(appSetIdInfo);
        } else {
            // A status that carries a resolution in field h fails with a
            // ResolvableStatusException; otherwise a plain StatusException is used.
            completer.setException(status.h != null ? new ResolvableStatusException(status) : new StatusException(status));
        }
    }
}
