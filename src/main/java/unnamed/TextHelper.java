package unnamed;

import java.util.List;

/**
 * Text of the tapped items of a result, in tap order and split by single spaces.
 */
public final class TextHelper {

    public static String join(List selected) {
        StringBuilder builder = new StringBuilder();
        for (Object item : selected) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(item instanceof ScanItem ? ((ScanItem) item).getValue() : String.valueOf(item));
        }
        return builder.toString();
    }
}
