/*
 * Packs the app's package name with the ad unit id and keywords of an AdRequestData into a Bundle
 * under fixed string keys.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Builds the request an ad service loads from.
 */
public final class AdRequestFactory {

    public static Bundle buildRequest(Context context, AdRequestData data) {
        Bundle request = new Bundle();
        request.putString("package", context.getPackageName());
        request.putString("ad_unit_id", data.adUnitId);
        request.putString("keywords", data.keywords);
        return request;
    }
}
