/*
 * Client builder for the app set API that builds each client as a zzd, passing the context,
 * looper, client config and both connection listeners through.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import unnamed.ClientConfig;
import unnamed.ConnectionFailureListener;
import unnamed.ConnectionListener;

final class zzn extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientConfig clientConfig, Object options, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        return new zzd(context, looper, clientConfig, connectionListener, failureListener);
    }

    public zzn() {}
}
