package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Holds a user property.
 */
public final class UserPropertyRecord {

    /** user property name */
    public final String name;
    /** where does this property set from */
    public final String origin;
    /** app package name */
    public final String packageName;
    /** time when the property set */
    public final long timestamp;
    /** user property value */
    public final Object value;

    /**
     * name and package name must be non-empty and value non-null; origin and timestamp are not
     * checked.
     */
    public UserPropertyRecord(String name, String origin, String packageMame, long timestamp, Object value) {
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotEmpty(packageMame);
        Preconditions.checkNotNull(value);
        this.name = name;
        this.origin = origin;
        this.packageName = packageMame;
        this.timestamp = timestamp;
        this.value = value;
    }
}
