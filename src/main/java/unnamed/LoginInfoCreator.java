/*
 * Rebuilds a LoginInfo from a SafeParcelable-format parcel. It reads tagged fields until the end
 * offset given by the header: id 1 as a string, 2 as an IBinder, and 3 and 4 as booleans; unknown
 * ids are skipped. ensureAtEnd then checks the position matches the end.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creates {@link LoginInfo} instances from parcels.
 */
public final class LoginInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defaults for fields the parcel lacks: null string and binder, false flags.
        String str = null;
        boolean secondFlag = false;
        boolean firstFlag = false;
        IBinder iBinder = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the field id is held in the low 16 bits
            switch ((char) readInt) {
                case 1:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    iBinder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 3:
                    firstFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    secondFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field 3 fills firstFlag, the third argument, and field 4 fills secondFlag, the fourth,
        // whatever order the locals were declared in.
        return new LoginInfo(str, iBinder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LoginInfo[size];
    }
}
