/*
 * Bundles many small callbacks into one class. The interface method a caller invokes, together
 * with the kind number fixed at construction, picks the action that runs on the stored target. The
 * same kind number can mean different things in different methods. A kind with no case of its own
 * falls to that method's default branch, which casts target to the type that branch expects.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.main.region.RegionSelector;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.search.SearchView;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DispatchAdapter implements ValueConsumer, Effect, io.reactivex.functions.Function, ListSource, ContactSource, LazyProvider.Handler, OnSuccessListener, Continuation, Guard.Section, MetricsStore.Function, InsetUtils.OnApplyInsetsListener, Saveable.StateSaver, ComponentCreator, Registry.Unregisterable, Cancelable {
   /**
    * Selects the branch inside accept, apply, then and create; it is set once in the constructor.
    */
   public final int kind;
   /**
    * Receiver of every action; its runtime type must match the branch that kind selects, or the
    * cast throws ClassCastException.
    */
   public final Object target;

   public DispatchAdapter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void accept(Object value) {
      switch(this.kind) {
      case 0:
         RxHelper.processText((Context)this.target, (String)value);
         return;
      case 1:
         // errors delivered here are ignored
         return;
      case 6:
         OcrPresenter presenter = (OcrPresenter)this.target;
         OptionalValue optional = (OptionalValue)value;
         Object bitmap = optional.value;
         ScanView scanView = presenter.view;
         // An empty optional means no bitmap was produced, so the view shows its processing error
         // instead.
         if (bitmap != null) {
            scanView.onBitmapReady((Bitmap)bitmap);
         } else {
            scanView.onProcessingErrorShown();
         }

         return;
      case 7:
         RegionAnimator helper = (RegionAnimator)this.target;
         Pair rects = (Pair)value;
         // The first rectangle becomes the crop and the second the initial one; an attached
         // listener then gets the crop as its edit region, with the changed flag set and a redraw.
         Rect cropRect = helper.cropRect = (Rect)rects.first;
         helper.initialRect = (Rect)rects.second;
         Selectable listener = helper.listener;
         if (listener != null) {
            RegionSelector selector = (RegionSelector)listener;
            RegionSettings settings = selector.settings;
            settings.editRegion = cropRect;
            settings.changed = true;
            settings.apply();
            selector.invalidate();
            selector.ensureZoomRect();
         }

         return;
      default:
         DetailFragment fragment = (DetailFragment)this.target;
         ResultItem item = (ResultItem)value;
         Context context = fragment.getContext();
         // Value wins over text: text is processed and tracked only when value is empty, and
         // nothing is done if both are empty or the fragment has no context.
         if (context != null) {
            if (TextUtils.isEmpty(item.value)) {
               if (!TextUtils.isEmpty(item.text)) {
                  RxHelper.processText(context, item.text);
                  fragment.tracker.track(item.text, true);
               }
            } else {
               RxHelper.processValue(context, item.value);
               fragment.tracker.track(item.value, true);
            }
         }

         // Posted to the main looper even when no context was available, so OpenDone runs half a
         // second later in every case.
         new Handler(Looper.getMainLooper()).postDelayed(new DetailFragment.OpenDone(0), 500);
      }
   }

   @Override
   public InsetValues applyInsets(View view, InsetValues insets, InsetUtils.Padding padding) {
      View content = ((SearchView)this.target).k;
      // Horizontal sides follow layout direction: with LTR, inset left 24 and padding left 16, the
      // left padding becomes 40; in RTL the padding sides swap, and top and bottom use padding
      // alone.
      boolean rtl = InsetUtils.isRtl(content);
      int start;
      if (rtl) {
         start = padding.right;
      } else {
         start = padding.left;
      }

      int end;
      if (rtl) {
         end = padding.left;
      } else {
         end = padding.right;
      }

      content.setPadding(insets.getLeft() + start, padding.top, insets.getRight() + end, padding.bottom);
      return insets;
   }

   @Override
   public Object apply(Object value) {
      switch(this.kind) {
      case 4:
         AutoDetectController controller = (AutoDetectController)this.target;
         // The controller action is deferred until the returned Completable is subscribed to.
         ControllerAction action = new ControllerAction(controller, 1);
         io.reactivex.internal.operators.completable.CompletableFromAction completable =
               new io.reactivex.internal.operators.completable.CompletableFromAction(action);
         return io.reactivex.Completable.wrap(completable);
      case 12:
         MetricsStore store = (MetricsStore)this.target;
         SQLiteDatabase database = (SQLiteDatabase)value;
         // Clears all dropped-event rows, then records the store clock's current time as the last
         // metrics upload, concatenated into the SQL text.
         database.compileStatement("DELETE FROM log_event_dropped").execute();
         database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
         return null;
      default:
         Map entries = (Map)this.target;
         Cursor cursor = (Cursor)value;
         // group the rows by the id in the first column
         while(cursor.moveToNext()) {
            // The key is boxed as a Long, so map lookups must use Long values; a row whose id
            // already has a set joins that set.
            long key = cursor.getLong(0);
            Set set = (Set)entries.get(key);
            if (set == null) {
               set = new HashSet<>();
               entries.put(key, set);
            }

            set.add(new MetricsStore.Entry(cursor.getString(1), cursor.getString(2)));
         }

         return null;
      }
   }

   @Override
   public void onSuccess(Object result) {
      SyncPlan plan = (SyncPlan)this.target;
      // Both loads start at once; whenAll succeeds only if both do. Its success listener runs on
      // the plan's executor, failures go to FocusHandler and completion to ErrorLogger.
      Task<Snapshot> first = plan.firstSource.load();
      Task<Snapshot> second = plan.secondSource.load();
      Task combined = Tasks.whenAll(first, second);
      CombinedListener listener = new CombinedListener(plan, first, second);
      combined.addOnSuccessListener(plan.executor, listener).addOnFailureListener(new FocusHandler(plan, 2)).addOnCompleteListener(new ErrorLogger(1));
   }

   @Override
   public ContactInfo createContactInfo() {
      ResultFragment fragment = (ResultFragment)this.target;
      RecognitionResult result = fragment.result;
      ContactInfo info = new ContactInfo();
      info.emails.addAll(result.getEmails());
      Object phoneNumbers = result.lazyPhoneNumbers.getValue();
      info.addPhoneNumbers((List)phoneNumbers);
      Object urls = result.lazyUrls.getValue();
      info.websites.addAll((List)urls);
      return info;
   }

   @Override
   public void handle(ValueProvider provider) {
      TokenProvider holder = (TokenProvider)this.target;
      // Reads the provider once and stores its value in the holder's cachedValue.
      ServiceHandle handle = (ServiceHandle)provider.get();
      holder.cachedValue.set(handle);
   }

   @Override
   public List getPhoneNumbers() {
      AutoDetectorOverlayView view = (AutoDetectorOverlayView)this.target;
      return view.phoneNumbers;
   }

   @Override
   public Object execute() {
      ((ResourceHolder)this.target).releaseLock();
      return null;
   }

   @Override
   public void run() {
      ((CameraActivity)this.target).resetToIdle();
   }

   @Override
   public void saveState(Bundle state) {
      ((Saveable)this.target).delegate.saveState(state);
   }

   @Override
   public Object then(Task task) {
      switch(this.kind) {
      case 16:
         boolean handled;
         // Returns true once a delete of the report's file has been attempted, whatever its
         // outcome, and false when the task failed.
         if (task.isSuccessful()) {
            ReportFile report = (ReportFile)task.getResult();
            report.describe();
            File file = report.getFile();
            // the path is read whether or not the delete succeeded
            if (file.delete()) {
               file.getPath();
            } else {
               file.getPath();
            }

            handled = true;
         } else {
            task.getException();
            handled = false;
         }

         return handled;
      default:
         TaskCompletionSource source = (TaskCompletionSource)this.target;
         // Mirrors the task into the completion source: the result on success, the exception on
         // failure; a task that failed without an exception, such as a cancelled one, leaves the
         // source unset.
         if (task.isSuccessful()) {
            source.setResult(task.getResult());
         } else if (task.getException() != null) {
            source.setException(task.getException());
         }

         return null;
      }
   }

   @Override
   public Object create(ComponentLookup lookup) {
      switch(this.kind) {
      // Kind 0 hands back the target itself as the component; other kinds pass the target as a
      // ComponentKey to RemoteConfigRegistrar along with the lookup.
      case 0:
         return this.target;
      default:
         return RemoteConfigRegistrar.a((ComponentKey)this.target, lookup);
      }
   }
}
