/*
 * Generic task queue whose poll may throw any exception to its caller.
 */
package unnamed;

public interface TaskQueue<TTask> {

    boolean isEmpty();

    void clear();

    TTask poll() throws Exception;

    boolean offer(TTask item);
}
