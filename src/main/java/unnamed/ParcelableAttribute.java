/*
 * Parcelable attribute holding a type, a name, a timestamp, an extra string and a long, double or
 * string value. Writing to a Parcel is delegated to ParcelableAttributeCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableAttribute extends BaseSafeParcelable {
    public static final Parcelable.Creator<ParcelableAttribute> CREATOR = new ParcelableAttributeCreator();
    public final int type;
    public final String name;
    public final String extra;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;

    /**
     * For type 1 the float value is widened into the double field (1.5f gives 1.5) and doubleValue
     * is ignored. For any other type, doubleValue is stored and floatValue is ignored.
     */
    public ParcelableAttribute(int type, String name, long timestamp, Long longValue, Float floatValue,
            String stringValue, String extra, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        if (type == 1) {
            this.doubleValue = floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.extra = extra;
    }

    public ParcelableAttribute(UserPropertyRecord userPropertyRecord) {
        // Maps the record's timestamp and value directly, its packageName to name and its origin
        // to extra.
        this(userPropertyRecord.timestamp, userPropertyRecord.value, userPropertyRecord.packageName, userPropertyRecord.origin);
    }

    /**
     * Sets type 2, passes name through Checks.checkNotEmpty, and stores the value in the single
     * field matching its class. A null value leaves all three value fields null, and an Integer,
     * Float or any other class throws IllegalArgumentException.
     */
    public ParcelableAttribute(long timestamp, Object value, String name, String extra) {
        Checks.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.extra = extra;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }

    /**
     * Returns the first non-null value in the order long, double, string, so when the full
     * constructor sets several of them, the long wins.
     */
    public final Object getValue() {
        if (this.longValue != null) {
            return this.longValue;
        }
        if (this.doubleValue != null) {
            return this.doubleValue;
        }
        if (this.stringValue != null) {
            return this.stringValue;
        }
        return null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelableAttributeCreator.write(this, parcel);
    }
}
