/*
 * Parcelable name/value pair written in the safe-parcel layout: a header, then name as field 1 and
 * value as field 2, and the header is closed after them. CREATOR is the creator Android uses to
 * unparcel it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StringPairParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairCreator();

    public final String name;
    public final String value;

    public StringPairParcelable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // endHeader needs the position returned here to complete the block once both fields are
        // written.
        int header = RxHelper.beginHeader(parcel, 20293);
        RxHelper.writeStringField(parcel, 1, this.name);
        RxHelper.writeStringField(parcel, 2, this.value);
        RxHelper.endHeader(parcel, header);
    }
}
