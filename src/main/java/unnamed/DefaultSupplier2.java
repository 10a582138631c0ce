package unnamed;

public final class DefaultSupplier2 extends FunctionBase implements ValueProvider {
    public DefaultSupplier2(AutoDetectController autoDetectController) {
        super(0);
        this.source = autoDetectController;
    }

    /**
     * Re-reads the value from the controller's activity on every call; nothing is cached.
     */
    @Override
    public final Object invoke() {
        return DeviceUtils.getDefault(this.source.activity);
    }
    public final AutoDetectController source;
}
