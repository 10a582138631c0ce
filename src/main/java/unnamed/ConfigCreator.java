package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String apiKey = null, appId = null, databaseUrl = null, gcmSenderId = null;
        String storageBucket = null, projectId = null, gaTrackingId = null, measurementId = null;
        String packageName = null, timestamp = null, mobileSdkAppId = null, senderId = null;
        String androidApiKey = null, googleApiKey = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0002': apiKey = SafeParcelReader.createString(parcel, header); break;
                case '\u0003': appId = SafeParcelReader.createString(parcel, header); break;
                case '\u0004': databaseUrl = SafeParcelReader.createString(parcel, header); break;
                case '\u0005': gcmSenderId = SafeParcelReader.createString(parcel, header); break;
                case '\u0006': storageBucket = SafeParcelReader.createString(parcel, header); break;
                case '\u0007': projectId = SafeParcelReader.createString(parcel, header); break;
                case '\b':     gaTrackingId = SafeParcelReader.createString(parcel, header); break;
                case '\t':  measurementId = SafeParcelReader.createString(parcel, header); break;
                case '\n': packageName = SafeParcelReader.createString(parcel, header); break;
                case '\u000b':    timestamp = SafeParcelReader.createString(parcel, header); break;
                case '\f' :    mobileSdkAppId = SafeParcelReader.createString(parcel, header);break;
                case '\r' :    senderId = SafeParcelReader.createString(parcel, header); break;
                case '\u000e' :   androidApiKey = SafeParcelReader.createString(parcel, header); break;
                case '\u000f' :   googleApiKey = SafeParcelReader.createString(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Configs.Config(apiKey, appId, databaseUrl, gcmSenderId, storageBucket, projectId,
                gaTrackingId, measurementId, packageName, timestamp, mobileSdkAppId, senderId,
                androidApiKey, googleApiKey);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Configs.Config[size];
    }
}
