/*
 * Static wrappers over Context.registerReceiver with flag value 4, and over
 * JobInfo.Builder.setRequiresStorageNotLow.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverCompat
{
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        context.registerReceiver(receiver, filter, 4);
    }

    public static Intent registerReceiverForResult(Context context, IntentFilter filter)
    {
        // A null receiver registers nothing and returns the current sticky broadcast matching the
        // filter, or null.
        return context.registerReceiver(null, filter, 4);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean yes)
    {
        builder.setRequiresStorageNotLow(yes);
    }
}
