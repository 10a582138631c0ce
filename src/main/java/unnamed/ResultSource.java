package unnamed;

/**
 * Where ScanResultFragment reads a recognition result from (a ScanHolder).
 */
public interface ResultSource {
}
