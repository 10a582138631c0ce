/*
 * Writes a status code and a list of parcelable items into a parcel as two numbered fields inside
 * a header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ListParcelable extends AbstractSafeParcelable {
	public static final Parcelable.Creator<ListParcelable> CREATOR = new ListParcelableCreator();
	public final int code;
	public List items;

	public ListParcelable(int code, List items) {
		this.code = code;
		this.items = items;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The position returned by beginHeader must be handed to endHeader after both fields are
		// written.
		int beginHeader = CommonUtils.beginHeader(dest, 20293);
		CommonUtils.writeIntField(dest, 1, code);
		CommonUtils.writeParcelableListField(dest, 2, items);
		CommonUtils.endHeader(dest, beginHeader);
	}
}
