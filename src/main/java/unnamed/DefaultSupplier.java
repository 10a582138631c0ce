package unnamed;

import com.syravex.vision.textscanner.app.App;

public final class DefaultSupplier extends FunctionBase implements ValueProvider {
   /**
    * Shared instance. Each get() call reads the default preferences again.
    */
   public static final DefaultSupplier INSTANCE = new DefaultSupplier();

   public DefaultSupplier() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return PreferenceManagerHelper.getPreferences(App.instance);
   }
}
