/*
 * Serial queue of ic2 callbacks run against a cb1 target. enqueue adds under the lock, and drain
 * lets only one caller at a time run queued callbacks until the queue is empty.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Queue;
import java.util.WeakHashMap;

public final class CallbackQueue
{
    public final Object lock;
    public AbstractCollection queue;
    public boolean draining;

    /**
     * The deque is created on first use, so a queue built in mode 1 starts as null.
     */
    public final void enqueue(ic2 callback)
    {
        synchronized (lock)
        {
            if ((Queue<ic2>) queue == null)
            {
                queue = new ArrayDeque<ic2>();
            }

            ((Queue<ic2>) queue).add(callback);
        }
    }

    public final void drain(cb1 target)
    {
        synchronized (lock)
        {
            Queue<ic2> queue_ = (Queue<ic2>) queue;

            if (queue_ == null)
            {
                return;
            }

            // A drain already in progress will poll anything added, so a second caller just
            // returns.
            if (draining)
            {
                return;
            }

            draining = true;
        }

        while (true)
        {
            ic2 next;

            synchronized (lock)
            {
                next = ((Queue<ic2>) queue).poll();

                if (next == null)
                {
                    draining = false;
                    return;
                }
            }

            // The callback runs outside the lock, so other threads can enqueue meanwhile, and this
            // loop picks those entries up.
            try
            {
                next.a(target);
            }
            catch (Throwable t)
            {
                // The flag is cleared before rethrowing, so a later drain can start again.
                synchronized (lock)
                {
                    draining = false;
                }

                throw t;
            }
        }
    }

    public CallbackQueue(int mode)
    {
        super();

        if (mode != 1)
        {
            lock = Collections.newSetFromMap(new WeakHashMap<>());
            queue = new ArrayList<>();
            return;
        }

        lock = new Object();
    }
}
