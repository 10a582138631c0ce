package unnamed;

import android.os.RemoteException;

/**
 * The measurement service in its own process.
 */
public interface RemoteMeasurementService {
    void notifyAppLaunch(AppInfo appInfo) throws RemoteException;

    void send(Object payload, AppInfo appInfo) throws RemoteException;
}
