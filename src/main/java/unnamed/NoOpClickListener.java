/*
 * Shared, stateless dialog click listener whose onClick ignores both the dialog and the button
 * index.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * No operation click listener
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
