/*
 * Parcelable creator that reads a ResultParcel in SafeParcelable layout: the header gives an end
 * offset, tagged fields are read until that offset, and the five values are passed to the
 * constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        IBinder binder = null;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fifthFlag = false;
        while (parcel.dataPosition() < end) {
            // Each field header holds the field id in its low 16 bits, which the char cast
            // extracts; ids 1 to 5 map to the text, two flags, the binder and a third flag.
            final int n = parcel.readInt();
            switch ((char)n) {
                default: {
                    // Unknown ids are skipped by their encoded size; fields that never appear keep
                    // null or false.
                    SafeParcelReader.skipUnknownField(parcel, n);
                    break;
                }
                case 5: {
                    fifthFlag = SafeParcelReader.readBoolean(parcel, n);
                    break;
                }
                case 4: {
                    binder = SafeParcelReader.readIBinder(parcel, n);
                    break;
                }
                case 3: {
                    thirdFlag = SafeParcelReader.readBoolean(parcel, n);
                    break;
                }
                case 2: {
                    secondFlag = SafeParcelReader.readBoolean(parcel, n);
                    break;
                }
                case 1: {
                    text = SafeParcelReader.createString(parcel, n);
                    break;
                }
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResultParcel(text, secondFlag, thirdFlag, binder, fifthFlag);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ResultParcel[n];
    }
}
