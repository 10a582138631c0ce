package unnamed;

/**
 * The outcome of one recognition: a result, or a failure with its error code (see ErrorCodes).
 */
public abstract class OcrResult {

    public static final class OcrSuccess extends OcrResult {
        public final RecognitionResult result;

        public OcrSuccess(RecognitionResult result) {
            this.result = result;
        }
    }

    public static final class OcrFailure extends OcrResult {
        public final int error;

        public OcrFailure(int error) {
            this.error = error;
        }
    }
}
