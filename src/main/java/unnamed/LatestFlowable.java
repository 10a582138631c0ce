/*
 * Operator that takes every item from its source but keeps only the newest one, emitting items as
 * downstream demand allows. Every signal stores its state and then calls drain, which uses the
 * inherited AtomicInteger as a work-in-progress counter so that only one thread emits at a time. A
 * stored error is delivered as soon as drain sees it, while completion waits until the slot is
 * empty.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class LatestFlowable<T> extends Flowable<T, T> {
	public LatestFlowable(Publisher source) {
		super(source);
	}

	@Override
	public final void subscribeActual(Subscriber<? super T> s) {
		this.source.subscribe(new LatestSubscriber<>(s));
	}

	public static final class LatestSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
		public volatile boolean cancelled;
		public volatile boolean done;
		public final Subscriber<? super T> downstream;
		public Throwable error;
		public final AtomicLong requested = new AtomicLong();
		public final AtomicReference<T> queue = new AtomicReference<>();
		public Subscription upstream;

		public LatestSubscriber(Subscriber<? super T> downstream) {
			this.downstream = downstream;
		}

		public final void onSubscribe(Subscription s) {
			if (SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				this.downstream.onSubscribe(this);
				// Asks upstream for unbounded items; downstream demand is enforced only inside
				// drain.
				s.request(Long.MAX_VALUE);
			}
		}

		public final void onNext(T t) {
			// lazySet overwrites any value drain has not yet taken, so while there is no demand
			// only the last item is kept.
			this.queue.lazySet(t);
			drain();
		}

		public final void onError(Throwable t) {
			this.error = t;
			this.done = true;
			drain();
		}

		public final void onComplete() {
			this.done = true;
			drain();
		}

		public final void request(long n) {
			if (SubscriptionHelper.validate(n)) {
				BackpressureHelper.add(this.requested, n);
				drain();
			}
		}

		public final void cancel() {
			if (!this.cancelled) {
				this.cancelled = true;
				this.upstream.cancel();
				// If no drain is running, the slot is cleared here; otherwise the running drain
				// sees cancelled and clears it.
				if (getAndIncrement() == 0) {
					this.queue.lazySet(null);
				}
			}
		}

		public final boolean checkTerminated(boolean d, boolean empty, Subscriber<?> a, AtomicReference<T> q) {
			if (this.cancelled) {
				q.lazySet(null);
				return true;
			}
			if (d) {
				Throwable e = this.error;
				if (e != null) {
					q.lazySet(null);
					a.onError(e);
					return true;
				} else if (empty) {
					a.onComplete();
					return true;
				}
			}
			return false;
		}

		public final void drain() {
			if (getAndIncrement() == 0) {
				Subscriber<? super T> a = this.downstream;
				AtomicLong r = this.requested;
				AtomicReference<T> q = this.queue;
				int missed = 1;
				do {
					long e = 0;
					while (true) {
						long r2 = r.get();
						// Stops once the emitted count e reaches current demand; the slot keeps
						// its value for a later request.
						if (e == r2) {
							break;
						}
						boolean d = this.done;
						T v = q.getAndSet(null);
						boolean empty = v == null;
						if (checkTerminated(d, empty, a, q)) {
							return;
						}
						if (empty) {
							break;
						}
						a.onNext(v);
						e++;
					}
					// Once demand is used up, termination is still checked, so completion can
					// reach a subscriber that requested nothing more, provided no value is
					// pending.
					if (e == r.get()) {
						boolean d = this.done;
						boolean empty = q.get() == null;
						if (checkTerminated(d, empty, a, q)) {
							return;
						}
					}
					if (e != 0) {
						BackpressureHelper.produced(r, e);
					}
					// Subtracting missed leaves zero only if no signal arrived during this pass;
					// otherwise the loop runs again.
					missed = addAndGet(-missed);
				} while (missed != 0);
			}
		}
	}
}
