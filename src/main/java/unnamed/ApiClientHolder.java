/*
 * Stores a client object together with an integer position and does nothing beyond holding them.
 */
package unnamed;

public final class ApiClientHolder extends ApiClientBase {
    public com.google.android.gms.common.internal.a client;
    public final int position;

    public ApiClientHolder(com.google.android.gms.common.internal.a client, int position) {
        this.client = client;
        this.position = position;
    }
}
