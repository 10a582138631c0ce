/*
 * Turns a parameter map into ReportData with ReportData.fromMap, records it in the owner's store
 * along with the listener, and returns what ReportOwner.dispatch gives back for a STORED event
 * carrying the same listener and data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Builds report data from a parameter map, stores it and dispatches the resulting event.
 */
public final class ReportCallable implements Callable {
    public final ReportOwner owner;
    public final Map params;
    public final ReportListener listener;

    @Override
    public final Object call() {
        ReportData data = ReportData.fromMap(params);
        ReportOwner reportOwner = this.owner;
        // Recording comes first, so the STORED event is built only after store.record returns
        // without throwing.
        reportOwner.store.record(data, listener);
        return ReportOwner.dispatch(reportOwner, new ReportEvent(ReportStatus.STORED, listener, data));
    }

    public ReportCallable(ReportOwner owner1, HashMap params, ReportListener listener) {
        super();
        owner = owner1;
        this.params = params;
        this.listener = listener;
    }
}
