/*
 * Immutable value that pairs an API key with a feature, so it can serve as a map or set key.
 * Equality compares both parts null-safely. The hash combines the same two fields, so equal pairs
 * hash alike, and toString lists both by name.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class KeyFeaturePair {
    public final ApiKey key;
    public final Feature feature;

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof KeyFeaturePair)) {
            return false;
        }
        KeyFeaturePair pair = (KeyFeaturePair) other;
        return Objects.equal(this.key, pair.key) && Objects.equal(this.feature, pair.feature);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("key", this.key);
        helper.add("feature", this.feature);
        return helper.toString();
    }

    public KeyFeaturePair(ApiKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }
}
