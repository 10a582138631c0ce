package unnamed;

import java.util.List;

/**
 * Told the experiments that came with newly activated config values.
 */
public interface ExperimentReporter {
    void report(List experiments) throws SdkException;
}
