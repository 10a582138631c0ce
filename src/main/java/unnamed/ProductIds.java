package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Product ids of the store listing. The one-time products are sold on the pro packages screen;
 * "pro_monthly" gives pro for a month, the "ads_free" ones remove ads for good. The subscription
 * gives pro while it runs.
 */
public final class ProductIds {

    public static final List<String> FULL_FEATURE_PRODUCT_IDS =
            Collections.unmodifiableList(Arrays.asList("pro_monthly", "ads_free_1", "ads_free_2"));

    public static final List<String> SUBSCRIPTION_IDS = Collections.singletonList("pro_monthly_1");

    private ProductIds() {
    }
}
