/*
 * ThreadFactory that names each thread after a prefix plus a number, using its own inherited
 * AtomicLong value as the counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
	public final String prefix;
	public final int priority;
	public final boolean daemon;

	public static final class NamedThread extends Thread {
		public NamedThread(String name, Runnable run) {
			super(run, name);
		}
	}

	public NamedThreadFactory(String prefix) {
		// Priority 5 equals Thread.NORM_PRIORITY.
		this(prefix, 5, false);
	}

	public NamedThreadFactory(String prefix, int priority, boolean daemon) {
		this.prefix = prefix;
		this.priority = priority;
		this.daemon = daemon;
	}

	public Thread newThread(Runnable run) {
		// incrementAndGet starts the count at 1 and is atomic, so concurrent callers never share a
		// number; the prefix "io" gives io-1, then io-2.
		final StringBuilder nameBuilder = new StringBuilder(prefix).append('-').append(incrementAndGet());
		final String name = nameBuilder.toString();
		Thread t = daemon ? new NamedThread(name, run) : new Thread(run, name);
		t.setPriority(priority);
		t.setDaemon(true);
		return t;
	}

	@Override
	public String toString() {
		return StringBuilders.appendAndBuild(new StringBuilder("RxThreadFactory["), prefix, "]");
	}
}
