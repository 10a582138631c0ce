/*
 * Binder callback contract that receives a status and an optional app set id parcel.
 */
package com.google.android.gms.internal.appset;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import unnamed.AppSetIdParcel;

public interface zzf extends IInterface {

    void zzb(Status status, AppSetIdParcel appSetIdInfo);
}
