/*
 * Runnable that gives the first count views their matching names, and the first count targets
 * their matching target names, through ViewCompat.setTransitionName.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class SharedElementRestorer implements Runnable
{
    public final int count;
    public final ArrayList views;
    public final ArrayList names;
    public final ArrayList targets;
    public final ArrayList targetNames;

    @Override
    public final void run()
    {
        // Index i pairs the four lists, so each must hold at least count entries or get throws
        // IndexOutOfBoundsException; a count of 0 does nothing.
        for (int i = 0; i < count; i ++)
        {
            ArrayList viewsList = views;
            Object view = viewsList.get(i);

            String name = (String) names.get(i);

            ViewCompat.setTransitionName((View)view, name);

            viewsList = targets;
            view = viewsList.get(i);

            name = (String) targetNames.get(i);

            ViewCompat.setTransitionName((View)view, name);
        }
    }

    public SharedElementRestorer(int count, ArrayList views, ArrayList names, ArrayList targets, ArrayList targetNames)
    {
        super();

        this.count = count;
        this.views = views;
        this.names = names;
        this.targets = targets;
        this.targetNames = targetNames;
    }
}
