package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A simple parcelable that wraps a single int value.
 */
public final class IntParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntParcelable> CREATOR = new IntValueCreator();

    public final int value;

    /**
     * Creates a new instance of this class.
     *
     * @param value the int value of this object
     */
    public IntParcelable(int value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value is written as field id 2 between header start and end. A reader must use the
        // same id to find it.
        int position = RxHelper.beginHeader(parcel, 20293);
        RxHelper.writeIntField(parcel, 2, value);
        RxHelper.endHeader(parcel, position);
    }

}
