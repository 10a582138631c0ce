/*
 * Rebuilds a BooleanBinderParcel from a SafeParcel-encoded Parcel by reading field headers up to
 * the object's end, taking field 1 as the boolean and field 2 as the binder. A field that never
 * appears leaves false or null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link BooleanBinderParcel} back: field 1 the value, field 2 the binder.
 */
public final class BooleanBinderParcelCreator implements Parcelable.Creator<BooleanBinderParcel> {
    @Override
    public final BooleanBinderParcel createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop, so fields of data written after this object
        // are never read.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean value = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is held in the low 16 bits
            switch ((char) header) {
                case 1:
                    value = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Skipping past an unknown field's payload keeps the position on the next
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BooleanBinderParcel(value, binder);
    }

    @Override
    public final BooleanBinderParcel[] newArray(int size) {
        return new BooleanBinderParcel[size];
    }
}
