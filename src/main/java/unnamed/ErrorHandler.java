package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * tag selects the branch: 2 ends the remote config fetch and activation, 3 handles an error of the
 * history task started by the app.
 */
public final class ErrorHandler implements OnCompleteListener<Object>, Function<Throwable, ObservableSource<Object>> {
    public final int tag;

    public ErrorHandler(int tag) {
        this.tag = tag;
    }

    /**
     * Tag 2: logs whether new values were activated, or why the fetch or activation failed; the
     * values in force stay either way.
     */
    @Override
    public final void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            Log.d("RemoteConfig", "Config fetched, activated: " + task.getResult());
        } else {
            Log.w("RemoteConfig", "Config fetch failed", task.getException());
        }
    }

    /**
     * Tag 3: logs the error and ends the history task without items, so a failed load never
     * reaches the app.
     */
    @Override
    public final ObservableSource<Object> apply(Throwable error) {
        Log.w("History", "Loading history failed", error);
        return Observable.empty();
    }
}
