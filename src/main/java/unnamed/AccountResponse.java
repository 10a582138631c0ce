/*
 * Holds a response that crosses process boundaries as a Parcelable, with five final fields set
 * once by the constructor. writeToParcel writes those fields under field ids 1 to 5, and CREATOR
 * supplies the reading side. Equality first compares result. It then turns each side's binder into
 * a q60 accessor and passes both to am0.a. The version and the two flags play no part in equality.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountResponse extends o {
    public static final Parcelable.Creator<AccountResponse> CREATOR = new up1();
    public final int version;
    public final IBinder accountAccessor;
    public final kj result;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    public AccountResponse(int version, IBinder accountAccessor, kj result, boolean primaryFlag, boolean secondaryFlag) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.result = result;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountResponse)) {
            return false;
        }
        AccountResponse accountResponse = (AccountResponse) obj;
        // A result mismatch ends the check before either binder is queried.
        if (!this.result.equals(accountResponse.result)) {
            return false;
        }
        q60 accessor = null;
        IBinder binder = this.accountAccessor;
        // A null binder becomes a null accessor, so two responses without binders reach am0.a with
        // two nulls.
        if (binder == null) {
            accessor = null;
        } else {
            int i = q60.a.e;
            // queryLocalInterface returns the in-process object only when the binder lives in this
            // process. Otherwise the raw binder is wrapped in an od2, so both sides reach am0.a as
            // q60 values.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (localInterface instanceof q60) {
                accessor = (q60) localInterface;
            } else {
                accessor = new od2(binder);
            }
        }
        // The other response's binder goes through the same conversion.
        q60 otherAccessor = null;
        IBinder otherBinder = accountResponse.accountAccessor;
        if (otherBinder == null) {
            otherAccessor = null;
        }
        else {
            int i = q60.a.e;
            IInterface otherLocalInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (otherLocalInterface instanceof q60) {
                otherAccessor = (q60) otherLocalInterface;
            } else {
                otherAccessor = new od2(otherBinder);
            }
        }
        return am0.a(accessor, otherAccessor);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Each value is tagged with its field number inside a block that beginHeader opens.
        // endHeader closes it using the value beginHeader returned.
        int header = CommonUtils.beginHeader(parcel, 20293);
        CommonUtils.writeIntField(parcel, 1, this.version);
        CommonUtils.writeBinderField(parcel, 2, this.accountAccessor);
        // The caller's flags are passed through, so the nested result is written with the same
        // Parcelable write flags.
        CommonUtils.writeParcelableField(parcel, 3, this.result, flags);
        CommonUtils.writeBooleanField(parcel, 4, this.primaryFlag);
        CommonUtils.writeBooleanField(parcel, 5, this.secondaryFlag);
        CommonUtils.endHeader(parcel, header);
    }
}
