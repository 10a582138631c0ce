/*
 * Rebuilds a ParcelPayload from a SafeParcel-encoded parcel by reading fields by id until the
 * object's end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Returns the position where the object ends; fields absent from the parcel keep the
      // defaults below (false, null, 0, 0).
      int end = SafeParcelReader.validateObjectHeader(parcel);
      boolean flag = false;
      String text = null;
      int first = 0;
      int second = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of each header carry the field id; ids 1 to 4 fill the payload, and
         // other ids are skipped so unknown fields do not break reading.
         switch((char)header) {
         case 1:
            flag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 2:
            text = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            first = SafeParcelReader.readInt(parcel, header);
            break;
         case 4:
            second = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ParcelPayload(flag, text, first, second);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ParcelPayload[size];
   }
}
