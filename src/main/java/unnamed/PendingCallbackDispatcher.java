/*
 * Delivers one result to every callback waiting under key. While g00.c is held, the list is taken
 * from g00.d and removed, so a second call finds nothing; the callbacks then run outside the lock.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingCallbackDispatcher implements jk
{
    public final String key;

    @Override
    public final void accept(Object o)
    {
        g00.a result = (g00.a) o;

        ArrayList<jk<g00.a>> list;

        synchronized (g00.c)
        {
            list = (ArrayList<jk<g00.a>>) g00.d.getOrDefault(key, null);

            if (list == null)
            {
                return;
            }

            g00.d.remove(key);
        }

        for (int i = 0; i < list.size(); i++)
        {
            list.get(i).accept(result);
        }
    }

    public PendingCallbackDispatcher(String key)
    {
        super();

        this.key = key;
    }
}
