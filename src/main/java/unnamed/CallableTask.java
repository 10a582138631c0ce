/*
 * Calls a stored Callable when executed and discards its result, wrapping any thrown exception in
 * a RuntimeException.
 */
package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.internal.operators.maybe.MaybeFromCallable;

public final class CallableTask extends TaskBase {
   public final Callable callable;

   public CallableTask(MaybeFromCallable source) {
      super(false, null, null);
      this.callable = source;
   }

   @Override
   public final void execute() {
      try {
         // A result that is not a String fails the cast with ClassCastException.
         String result = (String)this.callable.call();
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }
}
