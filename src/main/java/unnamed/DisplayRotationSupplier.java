/*
 * Supplies the display rotation of the controller's activity. It is read again through DeviceUtils
 * on each invoke.
 */
package unnamed;

public final class DisplayRotationSupplier extends FunctionBase implements ValueProvider {
    public DisplayRotationSupplier(AutoDetectController autoDetectController) {
        super(0);
        this.source = autoDetectController;
    }

    @Override
    public final Object invoke() {
        return DeviceUtils.getDisplayRotation(this.source.activity);
    }
    public final AutoDetectController source;
}
