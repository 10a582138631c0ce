/*
 * Parcelable that carries one boolean and one binder in the field-tagged format, in which each
 * field is written with a numeric id. writeToParcel frames the fields between a begin header and
 * an end header, and CREATOR reads them back.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class BooleanBinderParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanBinderParcel> CREATOR = new BooleanBinderParcelCreator();

    public final boolean value;

    public final IBinder binder;

    public BooleanBinderParcel(boolean value, IBinder binder) {
        this.value = value;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the header marker of the field-tagged parcel format.
        int beginHeader = RxHelper.beginHeader(parcel, 20293);
        // Field ids 1 and 2 must match the ids the creator reads. The end call needs the position
        // returned by beginHeader so that it can close the frame.
        RxHelper.writeBooleanField(parcel, 1, this.value);
        RxHelper.writeBinderField(parcel, 2, this.binder);
        RxHelper.endHeader(parcel, beginHeader);
    }
}
