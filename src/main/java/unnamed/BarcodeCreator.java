/*
 * Rebuilds an o9 from a Parcel in the safe-parcel layout. A header check gives the position where
 * the object's data ends, then tagged fields are read one by one until that position. Field ids 2
 * to 15 each fill one local, and other ids are not stored. The locals then go to the o9
 * constructor in field-id order. newArray supplies typed o9 arrays for Parcel's array readers.
 */
package unnamed;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end is the limit for the loop below, which reads headers only while the
        // parcel position is under it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields that are absent from the parcel keep these defaults (null for objects, 0 for the
        // two ints) and reach the constructor as they are.
        String rawValue = null;
        String displayValue = null;
        Point[] cornerPoints = null;
        o9.f fDetails = null;
        o9.i iDetails = null;
        o9.j jDetails = null;
        o9.l lDetails = null;
        o9.k kDetails = null;
        o9.g gDetails = null;
        o9.c cDetails = null;
        o9.d dDetails = null;
        o9.e eDetails = null;
        int format = 0;
        int valueFormat = 0;

        // Fields may come in any order; if an id appears twice, the later read overwrites the
        // earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    format = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    rawValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    displayValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    valueFormat = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    cornerPoints = SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                    break;
                case 7:
                    fDetails = SafeParcelReader.createParcelable(parcel, header, o9.f.CREATOR);
                    break;
                case 8:
                    iDetails = SafeParcelReader.createParcelable(parcel, header, o9.i.CREATOR);
                    break;
                case 9:
                    jDetails = SafeParcelReader.createParcelable(parcel, header, o9.j.CREATOR);
                    break;
                case 10:
                    lDetails = SafeParcelReader.createParcelable(parcel, header, o9.l.CREATOR);
                    break;
                case 11:
                    kDetails = SafeParcelReader.createParcelable(parcel, header, o9.k.CREATOR);
                    break;
                case 12:
                    gDetails = SafeParcelReader.createParcelable(parcel, header, o9.g.CREATOR);
                    break;
                case 13:
                    cDetails = SafeParcelReader.createParcelable(parcel, header, o9.c.CREATOR);
                    break;
                case 14:
                    dDetails = SafeParcelReader.createParcelable(parcel, header, o9.d.CREATOR);
                    break;
                case 15:
                    eDetails = SafeParcelReader.createParcelable(parcel, header, o9.e.CREATOR);
                    break;
                // Ids outside 2 to 15 are not kept; their header is handed to skipUnknownField
                // instead.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments run in field-id order 2 through 15, so a new field needs both a case above and
        // a constructor parameter in the matching slot.
        return new o9(format, rawValue, displayValue, valueFormat, cornerPoints, fDetails, iDetails,
                jDetails, lDetails, kDetails, gDetails, cDetails, dDetails, eDetails);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed o9, so storing results of createFromParcel in it cannot raise
        // ArrayStoreException.
        return new o9[size];
    }
}
