package unnamed;

public final class DefaultSupplier extends BaseLambda implements ValueProvider {
   /**
    * Shared instance. Each get() call runs load() again.
    */
   public static final DefaultSupplier INSTANCE = new DefaultSupplier();

   public DefaultSupplier() {
      super(0);
   }

   @Override
   public final Object get() {
      return PreferenceManagerHelper.load();
   }
}
