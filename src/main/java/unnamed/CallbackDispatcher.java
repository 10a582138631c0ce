/*
 * Routes callbacks from RxJava, the Tasks API and app interfaces to one target object, using a
 * kind code to pick the action. Each interface method casts target to the type it needs. The four
 * methods that serve several roles (accept, apply, then, run) switch on kind, and any kind they do
 * not list goes to their default branch, so a mismatched kind and target fails with
 * ClassCastException. The dispatcher holds only its two final fields. All changed state lives in
 * the targets, such as history and settings screens, region selectors, upload backends and config
 * caches.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.history.HistoryActivity;
import com.syravex.vision.textscanner.features.history.text.HistoryAdapter;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.history.text.TextHistoryFragment;
import com.syravex.vision.textscanner.features.main.region.RegionSelector;
import com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData;
import com.syravex.vision.textscanner.features.setting.SettingActivity;
import com.syravex.vision.textscanner.history.entities.HistoryModel;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableDoFinally;
import io.reactivex.internal.operators.flowable.FlowableFromCallable;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

// Forwards a callback to {@code target}; {@code kind} selects what is done with it.
public final class CallbackDispatcher implements
    CompletableOnSubscribe,
    Consumer,
    Function,
    ListSupplier,
    Retrier.Call,
    SuccessHandler,
    OnFailureListener,
    Continuation,
    ValueConsumer,
    Guard.Section,
    EventStore.Function,
    LazyProvider.Handler,
    SeekBarListener,
    EmitterSubscriber,
    Runnable {

    /**
     * Selects the branch in accept (1, 4, 7, 8, 10), apply (3, 13, 15, 16), then (20) and run (5),
     * with every other value going to that method's default branch. The other methods ignore it.
     */
    public final int kind;
    /**
     * The object the callback acts on. Its runtime type must match the cast made by the method and
     * kind that run, since no branch checks it first.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Waits until the detector is operational, then completes.
    @Override
    public final void subscribe(CompletableEmitter emitter) throws InterruptedException {
        // Polls every 500 ms on the subscribing thread, so this must be subscribed on a thread
        // that may block. Disposal ends the loop, after which onComplete is still called on the
        // disposed emitter.
        DeviceSession engine = (DeviceSession) target;
        while (!emitter.isDisposed() && !engine.recognizer().isOperational()) {
            Thread.sleep(500L);
        }
        emitter.onComplete();
    }

    @Override
    public final void accept(Object value) {
        // Kind decides how value is cast: a String for 1, a Rect for 7, a Boolean for 10, and a
        // List for 4, 8 and the default.
        switch (kind) {
            case 1:
                RxHelper.sendEmail((Context) target, (String) value);
                return;
            case 4:
                {
                    // Delivers a loaded history list to the fragment.
                    TextHistoryFragment fragment = (TextHistoryFragment) target;
                    List list = (List) value;
                    Context context = fragment.getContext();
                    // The view update is skipped when the fragment has no context or either view
                    // is null. The spinner is still hidden below whenever it exists.
                    if (context != null && fragment.recyclerView != null && fragment.progressBar != null) {
                        fragment.items = list;
                        // The enable button shows only when the list is empty and the history
                        // preference is off; the preference defaults to true.
                        fragment.enableButton.setVisibility(!list.isEmpty() || PreferenceManagerHelper.getPreferences(context)
                                .getBoolean(context.getString(com.syravex.vision.textscanner.R.string.pref_key_history),
                                true) ? View.GONE : View.VISIBLE);
                        HistoryAdapter adapter = fragment.adapter;
                        // On the first delivery the adapter is built and attached with a
                        // LinearLayoutManager. Later deliveries swap the new list into the
                        // existing adapter and refresh every row.
                        if (adapter == null) {
                            fragment.adapter = new HistoryAdapter(context, fragment.historyLoader,
                                    fragment.items, fragment);
                            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            fragment.recyclerView.setAdapter(fragment.adapter);
                        } else {
                            adapter.items = fragment.items;
                            adapter.notifyDataSetChanged();
                        }
                        // The activity's label shows how many results are stored.
                        if (fragment.getActivity() instanceof HistoryActivity) {
                            ((HistoryActivity) fragment.getActivity()).updateCount(list.size());
                        }
                        fragment.progressBar.setVisibility(View.GONE);
                    }
                    // Runs even when the update above was skipped, so the spinner never stays up
                    // after a delivery.
                    if (fragment.progressBar != null) {
                        fragment.progressBar.setVisibility(View.GONE);
                    }
                    return;
                }
            case 7:
                {
                    // Stores the region that finished animating, then pushes it into the selector.
                    RegionAnimator helper = (RegionAnimator) target;
                    Rect rect = helper.cropRect = (Rect) value;
                    // The helper is marked idle whether or not a listener is attached.
                    helper.animating = false;
                    Selectable regionTarget = helper.listener;
                    if (regionTarget != null) {
                        // The settings and the listener share this copy, so later changes to the
                        // helper's region do not move the edit region.
                        Rect copy = new Rect(rect);
                        // The listener is cast to RegionSelector, so any other Selectable
                        // implementation would fail here.
                        RegionSelector selector = (RegionSelector) regionTarget;
                        RegionSettings frame = selector.settings;
                        frame.editRegion = copy;
                        frame.changed = true;
                        // apply runs only after editRegion and changed are both set. The selector
                        // is then invalidated, and the change listener gets the same copy.
                        frame.apply();
                        selector.invalidate();
                        GestureCallbacks listener = selector.changeListener;
                        if (listener != null) {
                            listener.setBounds(copy);
                        }
                    }
                    return;
                }
            case 8:
                {
                    // Shows the loaded apps in the dialog and logs a more_apps_view event.
                    MoreAppsDialog fragment = (MoreAppsDialog) target;
                    List list = (List) value;
                    ((MoreAppsAdapter) fragment.appsView).setItems(list);
                    StateSymbol analytics = fragment.analytics;
                    int size = list.size();
                    Bundle bundle = new Bundle();
                    // The count is sent as a string, so a list of 5 apps logs item_count "5".
                    bundle.putString("item_count", String.valueOf(size));
                    ((FirebaseAnalytics) analytics.firebaseAnalytics).a(bundle, "more_apps_view");
                    return;
                }
            case 10:
                ((BooleanCallback) target).onStateChanged((Boolean) value);
                return;
            default:
                {
                    // Any other kind treats target as the settings screen and value as the
                    // more-apps list. Only the first app is shown, and an empty list does nothing.
                    SettingActivity activity = (SettingActivity) target;
                    List list = (List) value;
                    if (!list.isEmpty()) {
                        MoreAppLocalData app = (MoreAppLocalData) list.get(0);
                        // The pending flag is cleared only when there is an app to show.
                        App.moreAppsPending = false;
                        StateSymbol analytics = App.getAnalyticsHelper();
                        // ViewStub.inflate removes the stub from the layout, so this branch relies
                        // on running once per activity.
                        View view = ((ViewStub) activity.findViewById(com.syravex.vision.textscanner.R.id.moreAppsViewStub))
                                .inflate();
                        View closeButton = view.findViewById(com.syravex.vision.textscanner.R.id.ivClose);
                        closeButton.setOnClickListener(new CloseMoreAppsListener(activity, view));
                        View neverShowButton = view.findViewById(com.syravex.vision.textscanner.R.id.btnNeverShowAgain);
                        // The never-show button appears only with analytics on (as the more-apps
                        // dialog) and once the banner has been closed at least once.
                        if (App.analyticsEnabled
                                && activity.preferences.prefs.getInt("more_app_setting_close_count", 0) >= 1) {
                            // For example, with analytics enabled and a stored close count of 1
                            // the button shows, while a count of 0 keeps it hidden.
                            neverShowButton.setVisibility(View.VISIBLE);
                            neverShowButton.setOnClickListener(new NeverShowAgainListener(activity, closeButton));
                        } else {
                            neverShowButton.setVisibility(View.GONE);
                        }
                        // Binding runs last, after both button listeners are in place. Clicks on
                        // the app go to MoreAppClickListener along with the analytics helper.
                        new MoreAppBinder(view, false, new MoreAppClickListener(activity, app, analytics)).bind(app);
                    }
                    return;
                }
        }
    }

    @Override
    public final Object apply(Object value) {
        // Every branch runs inside one try, so checked exceptions from I/O, URL parsing and
        // encoding are rethrown unchanged through sneakyThrow rather than wrapped.
        try {
            switch (kind) {
                case 3:
                    {
                        // Turns a camera frame buffer into a flow that calls FrameCallable only
                        // when subscribed.
                        AutoTextDetector state = (AutoTextDetector) target;
                        ByteBuffer buffer = (ByteBuffer) value;
                        FrameCallable callable = new FrameCallable(state, buffer);
                        FlowableFromCallable flow = new FlowableFromCallable<>(callable);
                        // The same buffer goes to the frame callable and to the action that
                        // FlowableDoFinally attaches to the flow.
                        BufferAction action = new BufferAction(buffer, 4);
                        // FlowableDoFinally runs the action once after completion, error or
                        // cancellation, so it fires even when the callable throws.
                        return new FlowableDoFinally<>(flow, action);
                    }
                case 13:
                    {
                        // Builds a scan request covering the whole bitmap, with the history item's
                        // orientation and id. For example, a 1080x1920 bitmap gives the region (0,
                        // 0, 1080, 1920).
                        HistoryModel historyModel = (HistoryModel) target;
                        Bitmap bitmap = (Bitmap) value;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Rect rect = new Rect(0, 0, width, height);
                        int rotation = historyModel.orientation;
                        long id = historyModel.id;
                        return new ScanRequest(bitmap, rect, rotation, id);
                    }
                case 15:
                    {
                        // Converts detector text blocks into an OcrResult. An empty array yields
                        // failure code 6. Otherwise the result is a success holding the joined
                        // text and one TextBlock per usable block.
                        ScanRequest request = (ScanRequest) target;
                        SparseArray array = (SparseArray) value;
                        int size = array.size();
                        OcrResult result;
                        if (size <= 0) {
                            result = new OcrResult.OcrFailure(6);
                        } else {
                            ArrayList list = new ArrayList<>();
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < size; i++) {
                                com.google.android.gms.vision.text.TextBlock item =
                                        (com.google.android.gms.vision.text.TextBlock) array.valueAt(i);
                                // Null blocks and blocks with null text are skipped. The list can
                                // therefore hold fewer entries than size, and can even be empty
                                // while the result is still a success.
                                if ((item != null ? item.getValue() : null) != null) {
                                    TextBlock block = new TextBlock();
                                    block.language = item.getLanguage();
                                    // Each block's text is followed by a newline, so blocks "A"
                                    // and "B" give "A\nB\n".
                                    builder.append(block.description = item.getValue());
                                    builder.append("\n");
                                    Rect rect = item.getBoundingBox();
                                    block.boundingBox = new Rect(rect);
                                    // Corners are added clockwise in screen coordinates, starting
                                    // at the top-left: (left, top), (right, top), (right, bottom),
                                    // (left, bottom).
                                    ArrayList corners = block.points;
                                    corners.add(new Point(rect.left, rect.top));
                                    corners.add(new Point(rect.right, rect.top));
                                    corners.add(new Point(rect.right, rect.bottom));
                                    corners.add(new Point(rect.left, rect.bottom));
                                    list.add(block);
                                }
                            }
                            // "und" marks an undetermined language
                            String language;
                            if (size > 0) {
                                // The language of the whole result comes from the array's first
                                // block alone.
                                language = ((com.google.android.gms.vision.text.TextBlock) array.valueAt(0)).getLanguage();
                            } else {
                                language = "und";
                            }
                            long id = request.requestId;
                            Bitmap original = request.originalImage;
                            Bitmap bitmap = request.croppedImage;
                            // checkNotNull throws if the request has no cropped image, so a
                            // success always carries one.
                            Intrinsics.checkNotNull(bitmap);
                            int rotation = request.orientation;
                            Rect region = request.region;
                            String text = builder.toString();
                            // Only "und" falls back to "en". Any other code, including a null one
                            // from the block, is kept as it is.
                            if (Intrinsics.areEqual(language, "und")) {
                                language = "en";
                            }
                            // Mind the argument order: the cropped bitmap comes before the
                            // original.
                            RecognitionResult scanResult = new RecognitionResult(id, bitmap, original, rotation, region, text,
                                    language, null, list);
                            result = new OcrResult.OcrSuccess(scanResult);
                        }
                        return result;
                    }
                case 16:
                    {
                        // Sends one gzip-compressed JSON body as a POST and maps the outcome to a
                        // Response made of a status code, an optional redirect URL and a wait
                        // time.
                        UploadBackend backend = (UploadBackend) target;
                        UploadBackend.Request request = (UploadBackend.Request) value;
                        URL url = request.url;
                        if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
                            String.format("Making request to: %s", url);
                        }
                        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                        // The connect timeout is fixed at 30 seconds, while the read timeout comes
                        // from the backend.
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(backend.readTimeout);
                        connection.setDoOutput(true);
                        // Redirects are not followed automatically, so 301, 302 and 307 reach the
                        // code below and are handed back as a redirect URL.
                        connection.setInstanceFollowRedirects(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                        connection.setRequestProperty("Content-Encoding", "gzip");
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Accept-Encoding", "gzip");
                        String apiKey = request.apiKey;
                        // The API key header is sent only when the request carries a key.
                        if (apiKey != null) {
                            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                        }
                        // The body is compressed to match the Content-Encoding header. Closing the
                        // gzip stream at the end of the try writes the gzip trailer before the
                        // response is read.
                        try (OutputStream outputStream = connection.getOutputStream();
                             OutputStream stream = new GZIPOutputStream(outputStream)) {
                            OutputStreamWriter writer = new OutputStreamWriter(stream);
                            backend.encoder.encode(request.body, new BufferedWriter(writer));
                        } catch (ConnectException | UnknownHostException e) {
                            LogUtil.tag("CctTransportBackend");
                            return new UploadBackend.Response(500, null, 0L);
                        } catch (EncodeException | IOException e) {
                            LogUtil.tag("CctTransportBackend");
                            return new UploadBackend.Response(400, null, 0L);
                        }
                        // From here on, failures are not caught locally and leave through the
                        // outer catch.
                        int responseCode = connection.getResponseCode();
                        if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
                            String.format("Status Code: %d", responseCode);
                        }
                        LogUtil.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend",
                                "Content-Type: %s");
                        LogUtil.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend",
                                "Content-Encoding: %s");
                        // Any code other than 200 and the three redirect codes returns with just
                        // the code. For example, 404 gives Response(404, null, 0).
                        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                            if (responseCode != 200) {
                                return new UploadBackend.Response(responseCode, null, 0L);
                            }
                            // The body is gunzipped only when the response says gzip, and only
                            // nextRequestWaitMillis is read from it.
                            try (InputStream inputStream = connection.getInputStream();
                                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                         ? new GZIPInputStream(inputStream) : inputStream) {
                                InputStreamReader reader = new InputStreamReader(stream);
                                long nextRequestWaitMillis =
                                        UploadResponse.fromJson(new BufferedReader(reader)).nextRequestWaitMillis;
                                return new UploadBackend.Response(responseCode, null, nextRequestWaitMillis);
                            }
                        }
                        // For a redirect, the Location header becomes the URL in the response,
                        // with a zero wait.
                        String location = connection.getHeaderField("Location");
                        URL redirect = new URL(location);
                        return new UploadBackend.Response(responseCode, redirect, 0L);
                    }
                default:
                    {
                        // Any other kind reads each cursor row as a count in column 0 and a log
                        // source in column 1, and records that many events dropped with reason
                        // MAX_RETRIES_REACHED. It returns null.
                        EventStore store = (EventStore) target;
                        Cursor cursor = (Cursor) value;
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String logSource = cursor.getString(1);
                            store.recordDroppedEvent(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, logSource);
                        }
                        return null;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable itself, so callers see the same exception
            // type, checked or not. The throw keyword is only there to satisfy the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final List get() {
        // Reads the current value of the result's lazyUrls holder and casts it to a List.
        Object urls = ((RecognitionResult) target).lazyUrls.getValue();
        return (List) urls;
    }

    @Override
    public final void onProgressChanged(float old, float saved) {
        // Only saved is used. The flash toggles on every call, whatever the value, before the
        // listener is updated.
        FlashToggleController state = (FlashToggleController) target;
        state.toggle();
        state.listener.update(saved);
    }

    @Override
    public final Task onSuccess(Object value) {
        com.google.firebase.remoteconfig.internal.b.a response =
                (com.google.firebase.remoteconfig.internal.b.a) target;
        // Ignores the success value and returns an already-completed task holding the stored
        // response, so the next step in the chain receives target rather than the previous result.
        return Tasks.forResult(response);
    }

    @Override
    public final void handle(ValueProvider provider) {
        LazyComponentHolder holder = (LazyComponentHolder) target;
        // The provider's value is fetched at once and cast to ComponentInstance before it is set
        // on the holder.
        ComponentInstance instance = (ComponentInstance) provider.get();
        holder.instance.set(instance);
    }

    @Override
    public final void onFailure(Exception e) {
        ExecutorCallback callback = (ExecutorCallback) target;
        // Only the message reaches the receiver, which may be null. The exception and its type are
        // dropped. Delivery runs on the callback's executor, not on the thread that failed.
        String message = e.getMessage();
        DispatchRunnable runnable = new DispatchRunnable(callback.receiver, message, 5);
        callback.executor.execute(runnable);
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 20:
                {
                    // Copies a finished task into the completion source. A failed task without an
                    // exception, such as a cancelled one, leaves the source unset.
                    TaskCompletionSource source = (TaskCompletionSource) target;
                    if (task.isSuccessful()) {
                        source.setResult(task.getResult());
                    } else if (task.getException() != null) {
                        source.setException(task.getException());
                    }
                    return null;
                }
            default:
                {
                    // For any other kind, a successful task clears the cached task and storage,
                    // reports experiments from a non-null result and returns true. A failed task
                    // returns false and leaves the cache alone.
                    RemoteConfigHandle activator = (RemoteConfigHandle) target;
                    boolean updated;
                    if (task.isSuccessful()) {
                        ConfigCache cache = activator.cache;
                        // Only the cached task is replaced under the cache's lock. storage.clear()
                        // runs outside it.
                        synchronized (cache) {
                            cache.cachedTask = Tasks.forResult(null);
                        }
                        cache.storage.clear();
                        if (task.getResult() != null) {
                            JSONArray jsonArray = ((ConfigContainer) task.getResult()).experiments;
                            ExperimentReporter listener = activator.reporter;
                            if (listener != null) {
                                // A malformed experiments array or an SDK error is swallowed, so
                                // the result is still true.
                                try {
                                    listener.report(RemoteConfigHandle.toExperimentList(jsonArray));
                                } catch (JSONException | SdkException ex) {
                                    // Failures to report experiments are ignored.
                                }
                            }
                        }
                        updated = true;
                    } else {
                        updated = false;
                    }
                    return updated;
                }
        }
    }

    @Override
    public final void subscribe(EventFlow.Emitter emitter) {
        ((EmitterSource) target).emit(emitter);
    }

    @Override
    public final Object execute() {
        return ((DalContext) target).prepareQuery();
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                // The loading dialog of the camera screen has gone; the screen no longer holds it.
                ((CameraActivity) target).errorDialog = null;
                return;
            default:
                // Any other kind runs the pending action directly on the calling thread.
                PendingAction action = (PendingAction) target;
                action.execute();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is at runtime.
        // Because T is inferred as RuntimeException at call sites, they need no throws clause.
        throw (T) thrown;
    }
}
