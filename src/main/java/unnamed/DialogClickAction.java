/*
 * Dialog click listener that runs its Runnable for any button. Both branches of the switch on kind
 * run it the same way, so kind does not change behavior.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickAction implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Runnable action;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 0:

                action.run();
                break;

            default:

                action.run();
                break;
        }
    }

    public DialogClickAction(int kind, Runnable action)
    {
        super();
        this.kind = kind;
        this.action = action;
    }
}
