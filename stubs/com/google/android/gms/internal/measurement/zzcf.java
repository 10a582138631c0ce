// Stand-in for an internal listener of Google Analytics measurement (not served): receives what
// the measurement service answers.
package com.google.android.gms.internal.measurement;

public interface zzcf {
}
