/*
 * Binds a list of strings to RecyclerView rows: each row is inflated from one layout, its text
 * view shows the string at its position, and a click calls the subclass's onItemClick with that
 * string. The list is kept by reference, so the row count follows its current size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.textscanner.R;

import java.util.List;

/**
 * One text row per found item (a phone number, an e-mail address or a link). Tapping a row hands
 * the item to onItemClick, which each page fills with its own action.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ItemHolder> {

    public final Context context;
    public final List<String> items;

    public RecyclerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void onItemClick(String item);

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself and rejects a view
        // that already has a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_result, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        // The listener captures this string, so a click reports the item bound last; rebinding a
        // recycled holder replaces the listener.
        final String item = items.get(position);
        holder.textView.setText(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, not on every bind.
            textView = itemView.findViewById(R.id.tvItem);
        }
    }
}
