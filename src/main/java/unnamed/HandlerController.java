/*
 * A controller that builds three listener objects tied to itself when it is constructed and
 * creates a main-looper zzby handler on demand. isEnabled always reports false.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.internal.measurement.zzby;

public final class HandlerController extends BaseController {
    public final ReportWatcher reportListener;
    public final EngagementTimer tokenListener;
    public final EventForwarder connectionListener;
    public zzby mainHandler;

    /**
     * ensureInit runs first. The handler is created on the first call only, and later calls keep
     * the same instance.
     */
    public final void initMainHandler() {
        this.ensureInit();
        if (this.mainHandler == null) {
            this.mainHandler = new zzby(Looper.getMainLooper());
        }
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public HandlerController(ControllerHost controllerHost) {
        super(controllerHost);
        this.reportListener = new ReportWatcher(this);
        this.tokenListener = new EngagementTimer(this);
        this.connectionListener = new EventForwarder(this);
    }
}
