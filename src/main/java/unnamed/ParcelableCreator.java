package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // The returned end position bounds the loop; fields are read until the parcel reaches it.
      int end = ParcelReader.readHeader(parcel);
      boolean flag = false;
      String text = null;
      int first = 0;
      int second = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The field id is the low 16 bits of the header. Unknown ids are skipped, and fields that
         // never appear keep false, null or 0.
         switch((char)header) {
         case 1:
            flag = ParcelReader.readBooleanField(parcel, header);
            break;
         case 2:
            text = ParcelReader.readStringField(parcel, header);
            break;
         case 3:
            first = ParcelReader.readIntField(parcel, header);
            break;
         case 4:
            second = ParcelReader.readIntField(parcel, header);
            break;
         default:
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.finishObject(parcel, end);
      return new ParcelPayload(flag, text, first, second);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ParcelPayload[size];
   }
}
