/*
 * One object that takes many callback roles; each interface method casts target to the type its
 * role expects, and accept and apply also branch on the type code. Target and type must be paired
 * correctly at construction, or the call fails with a ClassCastException. The roles cover camera
 * bitmaps, the auto text detection overlay, history errors and cleanup, purchase history, contact
 * selection, buffered messages, dropped-event counts, accessibility state and lazy values. No
 * state is kept beyond the two final fields, and each call works on the target's state.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.google.android.gms.vision.text.Text;
import com.syravex.vision.camera.ui.GraphicOverlay;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.history.text.TextHistoryFragment;
import com.syravex.vision.textscanner.features.propackage.purchasehistory.PurchaseHistoryActivity;
import com.syravex.vision.textscanner.features.result.contact.ContactDialogFragment;
import com.syravex.vision.textscanner.features.result.contact.ContactSelectionView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher2 implements Consumer, Function, MessageSink,
        ContactSelectionView.OnContactItemClickListener, ContactSource, EmitterSingle.OnSubscribe, PurchaseHistoryResponseListener,
        ValueSupplier, LazyRegistry.Factory, EventStore.Function, AccessibilityManager.TouchExplorationStateChangeListener, Runnable,
        DeferredValue.Handler {
    /**
     * Selects the branch in accept and apply; the other interface methods ignore it.
     */
    public final int type;
    /**
     * Object each role acts on; its runtime type must match the role being called.
     */
    public final Object target;

    public CallbackDispatcher2(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onSubscribe(final EmitterSingle.Emitter emitter) {
        // A new listener wrapping the emitter is stored on the source and registered. A handle
        // wrapping an UnregisterAction for the source is then installed as the emitter's current
        // disposable.
        final EmitterSource source = (EmitterSource) this.target;
        source.getClass();
        final EmitterListener listener = source.listener = new EmitterListener(emitter);
        ((ListenerSource) source).registry.register(listener);
        final UnregisterAction action = new UnregisterAction(source);
        final ActionHandle handle = new ActionHandle(action);
        // Install the handle unless the emitter is already disposed; retry when another handle won the race.
        while (true) {
            final JobHandle current = (JobHandle) emitter.get();
            if (current == HandleState.DISPOSED) {
                break;
            }
            boolean swapped;
            // compareAndSet can fail while the value is unchanged, so it is retried. Once the
            // value differs from current, the outer loop reads it again and checks for DISPOSED.
            while (true) {
                if (emitter.compareAndSet(current, handle)) {
                    swapped = true;
                    break;
                }
                if (emitter.get() != current) {
                    swapped = false;
                    break;
                }
            }
            if (swapped) {
                // The replaced handle is disposed so that only the new one stays live on the
                // emitter.
                if (current != null) {
                    current.dispose();
                }
                return;
            }
        }
        // Reached only after the emitter was found disposed, so the new handle is disposed at once
        // instead of being installed.
        handle.dispose();
    }

    @Override
    public final void accept(final Object o) {
        switch (this.type) {
            case 1: {
                // Hands the bitmap to the camera listener, then sets state to 1 after the listener
                // returns.
                final CameraController cameraController = (CameraController) this.target;
                final Bitmap bitmap = (Bitmap) o;
                Intrinsics.checkNotNullParameter(cameraController, "this$0");
                cameraController.listener.onBitmapReady(bitmap);
                cameraController.state = 1;
                return;
            }
            case 2: {
                ((ViewUpdater) this.target).update(o);
                return;
            }
            case 4: {
                // A Cleared result wipes the overlay. A Detected result redraws it only while the
                // result container is not VISIBLE, so a result already on screen is left
                // untouched.
                final AutoTextDetector detectorState = (AutoTextDetector) this.target;
                final AutoTextDetector.Result result = (AutoTextDetector.Result) o;
                Intrinsics.checkNotNullParameter(detectorState, "this$0");
                if (result instanceof AutoTextDetector.Result.Cleared) {
                    detectorState.overlayView.ocrGraphicOverlay.clear();
                } else if (result instanceof AutoTextDetector.Result.Detected) {
                    final List items = ((AutoTextDetector.Result.Detected) result).items;
                    final AutoDetectorOverlayView overlayView = detectorState.overlayView;
                    overlayView.getClass();
                    Intrinsics.checkNotNullParameter(items, "result");
                    if (overlayView.resultContainer.getVisibility() != 0) {
                        overlayView.ocrGraphicOverlay.clear();
                        // An empty list leaves the overlay cleared and keeps the previous source
                        // text and job.
                        if (!((Collection) items).isEmpty()) {
                            final StringBuilder sb = new StringBuilder();
                            final ArrayList list = new ArrayList<>(items.size());
                            for (final Text text : (List<Text>) items) {
                                final OcrGraphic graphic = new OcrGraphic(overlayView.ocrGraphicOverlay, AutoDetectorOverlayView.ORIGIN, text);
                                final GraphicOverlay graphicOverlay = overlayView.ocrGraphicOverlay;
                                // Each graphic is added under the overlay's lock. postInvalidate
                                // then requests a redraw, and it may be called off the UI thread.
                                synchronized (graphicOverlay.lock) {
                                    graphicOverlay.graphics.add(graphic);
                                }
                                graphicOverlay.postInvalidate();
                                list.add(text.getValue());
                                // Each value is followed by two newlines, so values A and B give
                                // A, blank line, B, blank line.
                                sb.append(text.getValue());
                                sb.append("\n\n");
                            }
                            final String string = sb.toString();
                            Intrinsics.checkNotNullExpressionValue(string, "sb.toString()");
                            overlayView.sourceText = string;
                            final ProcessingJob resultHolder = overlayView.resultHolder;
                            // The earlier job's handle is disposed before the new job starts, so
                            // only the latest detection keeps working.
                            if (resultHolder != null) {
                                final JobHandle handle = resultHolder.handle;
                                if (handle != null) {
                                    handle.dispose();
                                }
                            }
                            final ProcessingJob job = new ProcessingJob(new TextUpdateTask(overlayView, list));
                            // The job is stored on the view before it starts, so the next
                            // detection can find and dispose it.
                            overlayView.resultHolder = job;
                            job.speaking = true;
                            job.callback = new OverlayAction(overlayView, 0);
                            job.start();
                        }
                    }
                }
                return;
            }
            case 5: {
                final TextHistoryFragment textHistoryFragment = (TextHistoryFragment) this.target;
                final Throwable error = (Throwable) o;
                // Acts only while getContext() is non-null.
                if (textHistoryFragment.getContext() != null) {
                    textHistoryFragment.progressBar.setVisibility(View.GONE);
                    DimensUtils.showToast(textHistoryFragment.getContext(), com.syravex.vision.textscanner.R.string.error_load_history, 0);
                }
                return;
            }
            case 7: {
                final OcrPresenter ocrPresenter = (OcrPresenter) this.target;
                final Throwable t = (Throwable) o;
                Intrinsics.checkNotNullParameter(ocrPresenter, "this$0");
                // Only HandledError is reported to the view; any other error is ignored here.
                if (t instanceof ErrorTypes.HandledError) {
                    ocrPresenter.view.onProcessingError();
                }
                return;
            }
            default: {
                ((ListReceiver) this.target).submit((List) o);
                return;
            }
        }
    }

    @Override
    public final void setResult(final ValueProvider provider) {
        // Puts the provided api into the holder's reference and replaces any earlier one.
        final ConnectorHolder holder = (ConnectorHolder) this.target;
        holder.getClass();
        final ConnectorApi api = (ConnectorApi) provider.get();
        holder.reference.set(api);
    }

    @Override
    public final void onMessage(final EventMessage message) {
        final BufferedDispatcher dispatcher = (BufferedDispatcher) this.target;
        // The dispatcher's monitor covers the placeholder check, the add and the forward together.
        // While the delegate is still a PlaceholderDelegate, the message is kept in pending as
        // well, and in every case it goes to the current delegate.
        synchronized (dispatcher) {
            if (dispatcher.delegate instanceof PlaceholderDelegate) {
                dispatcher.pending.add(message);
            }
            dispatcher.delegate.onMessage(message);
        }
    }

    @Override
    public final ContactInfo createContactInfo() {
        final AutoDetectorOverlayView autoDetectorOverlayView = (AutoDetectorOverlayView) this.target;
        final Point point = AutoDetectorOverlayView.ORIGIN;
        Intrinsics.checkNotNullParameter(autoDetectorOverlayView, "this$0");
        // Builds the info from the view's current phone number, email and link collections.
        return new ContactInfo(autoDetectorOverlayView.phoneNumbers, autoDetectorOverlayView.emails, autoDetectorOverlayView.links);
    }

    @Override
    public final void onContactItemClick(final int defaultLimit, final ContactInfo contact) {
        final ContactDialogFragment contactDialogFragment = (ContactDialogFragment) this.target;
        final int requestCode = ContactDialogFragment.REQUEST_CODE;
        // Dismisses the dialog and records the chosen action and contact on the popup. The popup
        // is also dismissed unless defaultLimit is 10. Finally a long toast shows the prefix text
        // and the action's label.
        contactDialogFragment.dismiss();
        final ContactPopup listener = (ContactPopup) contactDialogFragment.listener;
        listener.pendingAction = defaultLimit;
        listener.pendingContact = contact;
        if (defaultLimit != 10) {
            listener.dismiss();
        }
        Toast.makeText(listener.activity,
                listener.activity.getString(com.syravex.vision.textscanner.R.string.contact_select_pre_toast) + " " + RxHelper.contactLabel(listener.activity, defaultLimit), 1)
                .show();
    }

    @Override
    public final void onPurchaseHistoryResponse(final BillingResult result, final List list) {
        final BillingProcessor.HistoryCallback callback = (BillingProcessor.HistoryCallback) this.target;
        final Date referenceDate = BillingProcessor.REFERENCE_DATE;
        // Only response code 0 with a non-null list shows records; any other code, or a null list,
        // shows a short error toast.
        if (result.getResponseCode() == 0 && list != null) {
            final ArrayList records = RxHelper.mapList(list, new PurchaseMapper(6));
            final PurchaseHistoryActivity.Loader.Callback loaderCallback = (PurchaseHistoryActivity.Loader.Callback) callback;
            // Posting to the recycler view runs the list update on its UI thread.
            loaderCallback.activity.recyclerView.post(new HistoryUpdateRunnable(loaderCallback, records, 0));
        } else {
            Toast.makeText(((PurchaseHistoryActivity.Loader.Callback) callback).activity, "Error loading purchase history", 0).show();
        }
    }

    @Override
    public final Object apply(final Object o) {
        try {
            switch (this.type) {
                case 6: {
                    // Parses the history item's stored JSON against the request. A null parse
                    // becomes OptionalValue.EMPTY, so the result is never null.
                    final HistoryItem history = (HistoryItem) this.target;
                    final ScanRequest request = (ScanRequest) o;
                    Intrinsics.checkNotNullParameter(history, "$history");
                    Intrinsics.checkNotNullParameter(request, "request");
                    final RecognitionResult textData = RxHelper.parseTextAnnotations(request, new JSONObject(history.json));
                    return textData == null ? OptionalValue.EMPTY : new OptionalValue<>(textData);
                }
                case 8: {
                    final HistoryDao dao = (HistoryDao) this.target;
                    final List<OptionalValue> rows = (List<OptionalValue>) o;
                    // The rows whose image is gone, gathered by the history task the app starts,
                    // are deleted in one statement; the number deleted is the task's only item.
                    final ArrayList<Long> ids = new ArrayList<>(rows.size());
                    for (final OptionalValue row : rows) {
                        ids.add((Long) row.value);
                    }
                    return io.reactivex.Observable.just(dao.delete(ids));
                }
                default: {
                    // Each cursor row gives a count in column 0 and a source name in column 1.
                    // Every row is recorded as a MESSAGE_TOO_OLD drop until the cursor runs out.
                    final EventStore store = (EventStore) this.target;
                    final Cursor cursor = (Cursor) o;
                    final Encoding encoding = EventStore.DEFAULT_ENCODING;
                    store.getClass();
                    while (cursor.moveToNext()) {
                        final int count = cursor.getInt(0);
                        final String source = cursor.getString(1);
                        store.recordDroppedEvent(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, source);
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from the branches above leaves this method unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void run() {
        ((StateRelay) this.target).accept(Boolean.FALSE);
        DimensUtils.showToast(App.instance, com.syravex.vision.textscanner.R.string.google_tts_error, 0);
    }

    @Override
    public final void onTouchExplorationStateChanged(final boolean enabled) {
        final TextFieldIconDelegate iconDelegate = (TextFieldIconDelegate) this.target;
        final TextView textView = iconDelegate.textView;
        // Without a text view there is nothing to adjust.
        if (textView == null) {
            return;
        }
        final int inputType = textView.getInputType();
        // Only for TYPE_NULL. The icon is hidden from accessibility while touch exploration is on.
        if (inputType == InputType.TYPE_NULL) {
            int importance;
            if (enabled) {
                importance = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
            } else {
                importance = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            }
            ViewCompat.setImportantForAccessibility(iconDelegate.iconView, importance);
        }
    }

    /**
     * Asks the LazySource to create a value on each call; nothing is cached here.
     */
    @Override
    public final Object getValue() {
        return ((LazySource) this.target).create();
    }

    // Rethrows a checked exception unchanged through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
