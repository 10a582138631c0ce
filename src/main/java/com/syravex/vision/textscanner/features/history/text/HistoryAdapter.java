/*
 * Binds history items to RecyclerView rows. Each bind first clears the row's views and listeners.
 * It then looks up the item's full entry through the HistoryLoader on the io scheduler and waits
 * for the result. If the entry exists, the bind loads a thumbnail from the entry's image file,
 * shows its text and formatted timestamp, and wires click and check listeners that receive the
 * holder and item. The item list is held by reference, and row ids equal positions.
 */
package com.syravex.vision.textscanner.features.history.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.textscanner.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import io.reactivex.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.internal.operators.maybe.MaybeMap;
import io.reactivex.schedulers.Schedulers;

import unnamed.CheckedChangeListener;
import unnamed.DetailMapper;
import unnamed.HistoryDetailCallable;
import unnamed.HistoryEntry;
import unnamed.HistoryItem;
import unnamed.HistoryLoader;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ImageRequestManager;
import unnamed.ItemClickListener;
import unnamed.OptionalValue;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    public final Context context;
    public final LayoutInflater inflater;
    public final HistoryLoader loader;
    public final HistoryListener listener;
    /**
     * Read directly by getItemCount and onBindViewHolder, so changes to this list show only after
     * the usual RecyclerView notify calls.
     */
    public List<HistoryItem> items;

    public HistoryAdapter(Context context, HistoryLoader loader, List<HistoryItem> items, TextHistoryFragment historyListener) {
        this.context = context;
        this.loader = loader;
        this.inflater = LayoutInflater.from(context);
        this.listener = historyListener;
        this.items = items;
        // Stable ids are disabled, since getItemId below makes each row's id equal its position; row
        // 2 reports id 2.
        setHasStableIds(false);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new HistoryViewHolder(inflater.inflate(R.layout.view_item_history, parent, false));
    }

    @Override
    public final void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        // Listeners are removed before setChecked(false) so that resetting a recycled row's
        // checkbox cannot fire the previous item's CheckedChangeListener.
        holder.layoutRoot.setOnClickListener(null);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(false);
        holder.historyImage.setImageDrawable(null);
        holder.previewText.setText(null);
        holder.timeText.setText(null);
        // A null item, or an item whose entry cannot be found, skips binding, so the row is left
        // cleared.
        if (item != null) {
            // Loads the entry details synchronously on the background scheduler
            HistoryDetailCallable callable = new HistoryDetailCallable(loader, item.id);
            MaybeFromCallable source = new MaybeFromCallable<>(callable);
            DetailMapper mapper = new DetailMapper(5);
            // blockingGet waits on the calling thread until the io work finishes. toSingle
            // supplies OptionalValue.EMPTY when the source yields nothing, and the entry check
            // below handles that case.
            Object value = ((OptionalValue) new MaybeMap<>(source, mapper)
                    .toSingle(OptionalValue.EMPTY)
                    .subscribeOn(Schedulers.io())
                    .blockingGet()).value;
            HistoryEntry entry = (HistoryEntry) value;
            if (entry != null) {

                ImageRequestManager requestManager = ImageLoader.instance.with(context);
                // entry.imagePath must be non-null, since new File(null) throws
                // NullPointerException.
                File imageFile = new File(entry.imagePath);
                ImageRequest request = requestManager.as(File.class);
                request.model = imageFile;
                request.isModelSet = true;
                request.priority = 3;
                request.thumbSizeMultiplier = 0.1f;
                request.into(holder.historyImage);

                holder.previewText.setText(entry.text);
                // "HH" is a 24-hour clock, so 14:05:09 shows as 14:05:09. The
                // default locale and time zone are used.
                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(entry.timestamp);
                holder.timeText.setText(formatter.format(calendar.getTime()));

                // The click listener receives both the holder and the bound item, so it acts on
                // this row's data.
                holder.layoutRoot.setOnClickListener(new ItemClickListener(holder, item, 0));

                // The check listener is attached before item.checked is restored. For a checked
                // item, setChecked(true) therefore calls CheckedChangeListener with the item's own
                // state. For an unchecked item the box is already false, so no call happens.
                holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(holder, item));

                holder.checkBox.setChecked(item.checked);
            }
        }
    }

    /**
     * Declares no methods. TextHistoryFragment implements it and is passed to the constructor as
     * the listener.
     */
    public interface HistoryListener {

    }

    /**
     * An inner, non-static class, so each holder also keeps a reference to its adapter.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup layoutRoot;
        public final ImageView historyImage;
        public final TextView previewText;
        public final TextView timeText;
        public final CheckBox checkBox;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            historyImage = itemView.findViewById(R.id.historyImageView);
            previewText = itemView.findViewById(R.id.previewTextView);
            timeText = itemView.findViewById(R.id.timeTextView);
            checkBox = itemView.findViewById(R.id.checkBox);
            // New rows start unchecked, and onBindViewHolder resets this again on every bind.
            checkBox.setChecked(false);
        }

    }
}
