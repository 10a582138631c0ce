/*
 * Captures a builder's ad request settings into public final fields. The three sets become
 * read-only views over the builder's sets. The keyword list and both bundles are the builder's own
 * objects, so changes made through the builder after construction still show here.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

public final class AdRequestConfig {

    public final Date birthday;
    public final ArrayList keywords;
    public final int gender;
    public final Set testDevices;
    public final Bundle extras;
    public final String contentUrl;
    public final int requestType;
    public final Set contentKeywords;
    public final Bundle customTargeting;
    public final Set categoryExclusions;
    public final boolean cookiesEnabled;
    public final int limit;

    public AdRequestConfig(AdRequestBuilder2 builder) {

        this.birthday = builder.birthday;
        this.keywords = builder.keywords;
        this.gender = builder.gender;
        // unmodifiableSet wraps rather than copies, so adding to builder.testDevices later also
        // changes this set; the same holds for contentKeywords and categoryExclusions.
        this.testDevices = Collections.unmodifiableSet(builder.testDevices);
        this.extras = builder.extras;
        Collections.unmodifiableMap(builder.networkExtras);
        this.contentUrl = builder.contentUrl;
        this.requestType = builder.requestType;
        this.contentKeywords = Collections.unmodifiableSet(builder.contentKeywords);
        this.customTargeting = builder.customTargeting;
        this.categoryExclusions = Collections.unmodifiableSet(builder.categoryExclusions);
        this.cookiesEnabled = builder.cookiesEnabled;
        this.limit = builder.limit;
    }
}
