package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Flags of the ads client; a flag that was never set counts as off.
 */
public final class AdsClientSettings {
    public static final AdsClientSettings INSTANCE = new AdsClientSettings();

    public final Flags flags = new Flags();

    public static final class Flags {
        public final Map<Object, Object> values = new HashMap<>();

        public final synchronized Object zzb(Object key) {
            Object value = values.get(key);
            return value != null ? value : Boolean.FALSE;
        }
    }
}
