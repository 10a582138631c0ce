/*
 * Parcelable creator that rebuilds a ResultBadge.ResultBadgeState from a safe-parcel stream. It
 * reads the object header to find the end position, then reads tagged fields until the data
 * position reaches that end. For each known field id it keeps the last value seen. Ids 2 through 7
 * are ints, 8 is a boolean and 9 is a string. Absent fields keep 0, false or null, and newArray
 * gives typed arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultTabStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int position = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        boolean z = false;
        String str = null;
        while (parcel.dataPosition() < position) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of each field header int, and those bits
            // select the case.
            switch ((char) readInt) {
                case 2:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    i3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    i4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    i5 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    i6 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped past their data, so fields this creator does not
                    // handle do not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position before the state object is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, position);
        return new ResultBadge.ResultBadgeState(i, i2, i3, i4, i5, i6, z, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResultBadge.ResultBadgeState[i];
    }
}
