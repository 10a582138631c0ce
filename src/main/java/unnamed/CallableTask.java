package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask extends TaskBase {
   public final Callable callable;

   public CallableTask(CallableSource source) {
      super(false, null, null);
      this.callable = source;
   }

   @Override
   public final void execute() {
      try {
         String result = (String)this.callable.call();
      } catch (Exception e) {
         // Checked exceptions from the callable are rethrown unchecked, with the cause kept.
         throw new RuntimeException(e);
      }
   }
}
