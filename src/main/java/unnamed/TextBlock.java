package unnamed;

import android.graphics.Point;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recognized text block with its language and the corners of its box, clockwise from top-left.
 */
public final class TextBlock extends ScanItem {

    public final ArrayList<Point> points = new ArrayList<>();
    public String language;

    /**
     * The block as one entry of textAnnotations: {"description": text, "boundingPoly":
     * {"vertices": [{"x", "y"}, ...]}}, as RxHelper.parseTextAnnotations reads it back.
     */
    public final JSONObject toJson() throws JSONException {
        JSONArray vertices = new JSONArray();
        for (Point point : points) {
            vertices.put(new JSONObject().put("x", point.x).put("y", point.y));
        }
        return new JSONObject().put("description", description)
                .put("boundingPoly", new JSONObject().put("vertices", vertices));
    }
}
