// Stand-in for Google Analytics' measurement service entry point (not served): `e` is the
// measurement runtime, whose `p()` is its service client.
package com.google.android.gms.measurement.internal;

import unnamed.ServiceClient;

public final class AppMeasurementDynamiteService {

    public final Runtime e;

    public AppMeasurementDynamiteService(Runtime runtime) {
        this.e = runtime;
    }

    public static final class Runtime {
        public final ServiceClient client;

        public Runtime(ServiceClient client) {
            this.client = client;
        }

        public ServiceClient p() {
            return client;
        }
    }
}
