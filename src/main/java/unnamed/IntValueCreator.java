package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = 0;
        int end = ParcelReader.readHeader(parcel);
        // Only field 2 is read and every other field is skipped; a parcel without field 2 yields
        // 0.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the field id is held in the low 16 bits
            if ((char) readInt != 2) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                value = ParcelReader.readIntField(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new IntParcelable(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntParcelable[size];
    }
}
