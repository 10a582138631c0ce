package unnamed;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import io.reactivex.functions.Function;

/**
 * Turns a recognition result into its history row and stores it through the repository, unless
 * history is off. Gives the stored row in an OptionalValue, or OptionalValue.EMPTY when nothing was
 * stored. Blocks, so it runs off the main thread.
 */
public final class HistoryMapper implements Function<Object, Object> {
    public final HistoryRepository repository;

    public HistoryMapper(HistoryRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        RecognitionResult result = (RecognitionResult) value;
        if (!repository.isEnabled()) {
            return OptionalValue.EMPTY;
        }
        HistoryModel row = new HistoryModel();
        row.id = result.requestId;
        // The preview is cut like an edited text: at most 149 characters.
        String text = result.content;
        row.resultPreview = text.length() >= 150 ? text.substring(0, 149) : text;
        row.orientation = result.orientation;
        // The result in the server's response form, which RxHelper.parseTextAnnotations reads back.
        row.resultJson = result.toJson().toString();
        repository.save(row, result.croppedImage);
        return new OptionalValue<>(row);
    }
}
