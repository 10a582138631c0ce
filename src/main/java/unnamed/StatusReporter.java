package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine context element that can also deliver values and turn a context into text.
 */
public interface StatusReporter<S> extends CoroutineContext.Element {
   void deliver(Object value);

   String describe(CoroutineContext status);
}
