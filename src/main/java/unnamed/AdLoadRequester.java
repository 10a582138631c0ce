/*
 * Pairs a Context with an AdService whose loadAd takes a request Bundle, such as the one
 * AdRequestFactory.buildRequest makes, and may throw RemoteException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks an ad service to load an ad.
 */
public final class AdLoadRequester {
    public final Context context;
    public final AdService adService;

    public AdLoadRequester(Context context, AdService adService) {
        this.context = context;
        this.adService = adService;
    }

    public interface AdService {
        void loadAd(Bundle request) throws RemoteException;
    }
}
