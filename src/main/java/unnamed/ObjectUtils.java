package unnamed;

import com.google.android.gms.common.internal.Objects;

/**
 * Equality and toString helpers, handing on to {@link Objects}.
 */
public final class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        return Objects.equal(first, second);
    }

    /**
     * Builds "Name{key=value, ...}" for the object given to the constructor.
     */
    public static final class ToStringHelper {
        private final Objects.ToStringHelper helper;

        public ToStringHelper(Object object) {
            this.helper = Objects.toStringHelper(object);
        }

        public final ToStringHelper add(Object value, String name) {
            helper.add(name, value);
            return this;
        }

        @Override
        public final String toString() {
            return helper.toString();
        }
    }
}
