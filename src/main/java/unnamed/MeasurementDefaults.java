package unnamed;

/**
 * Supplies a default measurement setting.
 */
public interface MeasurementDefaults {
    Object zza();
}
