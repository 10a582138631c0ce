/*
 * Task continuation that hands each finished task, together with the stored zzr, to the static
 * zzr.zza and returns its value.
 */
package com.google.android.gms.internal.appset;

import unnamed.PendingTask;
import unnamed.TaskContinuation;

public final class zzq implements TaskContinuation {
    public final zzr zza;

    public zzq(zzr continuationHandler) {
        this.zza = continuationHandler;
    }

    @Override
    public final Object then(PendingTask task) {
        return zzr.zza(this.zza, task);
    }
}
