package unnamed;

import io.reactivex.functions.Function;

/**
 * Runs when a timer of {@link RxHelper#observeWithTimeout} fires, on the main thread; gets the
 * timer's tick and returns a non-null value.
 */
public interface TimerAction extends Function<Object, Object> {
}
