package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A list of text rows shown in {@link #host}; each row's holder keeps its input view.
 */
public final class TextListAdapter {
    public final Context host;

    public TextListAdapter(Context host) {
        this.host = host;
    }

    public static final class ViewHolder {
        public final TextListAdapter outer;
        public final View itemView;
        public final TextView inputView;

        public ViewHolder(TextListAdapter outer, View itemView, TextView inputView) {
            this.outer = outer;
            this.itemView = itemView;
            this.inputView = inputView;
        }
    }
}
