package unnamed;

import android.graphics.Rect;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        // A server result keeps its own response. An on-device result gets the same form, so
        // RxHelper.parseTextAnnotations reads either back.
        JSONObject json = result.originalJson != null ? result.originalJson : toResponse(result);
        row.resultJson = json.toString();
        repository.save(row, result.croppedImage);
        return new OptionalValue<>(row);
    }

    /**
     * {"responses":[{"textAnnotations":[whole text, then one entry per item]}]}: the first entry
     * holds the whole text and its locale, each further one an item's text and the four corners of
     * its box, clockwise from top-left.
     */
    private static JSONObject toResponse(RecognitionResult result) throws JSONException {
        JSONArray annotations = new JSONArray();
        annotations.put(new JSONObject().put("locale", result.locale).put("description", result.content));
        for (ScanItem item : result.items) {
            // An item without a box gets no vertices, and reads back without a box.
            JSONArray vertices = new JSONArray();
            Rect box = item.getBoundingBox();
            if (box != null) {
                vertices.put(new JSONObject().put("x", box.left).put("y", box.top))
                        .put(new JSONObject().put("x", box.right).put("y", box.top))
                        .put(new JSONObject().put("x", box.right).put("y", box.bottom))
                        .put(new JSONObject().put("x", box.left).put("y", box.bottom));
            }
            annotations.put(new JSONObject().put("description", item.getValue())
                    .put("boundingPoly", new JSONObject().put("vertices", vertices)));
        }
        JSONObject response = new JSONObject().put("textAnnotations", annotations);
        return new JSONObject().put("responses", new JSONArray().put(response));
    }
}
