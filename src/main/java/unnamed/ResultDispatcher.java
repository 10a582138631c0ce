package unnamed;

import android.os.Handler;

/**
 * Posts the outcome of a request to the callback through the given handler.
 */
public final class ResultDispatcher {

    /** callback notified of the outcome */
    public final RectUtils dispatcher;
    /** handler the callback is posted to */
    public final Handler handler;

    public ResultDispatcher(RectUtils dispatcher, Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    /**
     * Code 0 is success and posts the value; any other code posts an error carrying that code.
     * Both run on the handler's thread.
     */
    public final void postResult(final ResultWorker.Status obj) {
        if (obj.code == 0) {
            this.handler.post(new TypefaceRunnable(this.dispatcher, obj.value));
            return;
        }
        this.handler.post(new ErrorRunnable(this.dispatcher, obj.code));
    }
}
