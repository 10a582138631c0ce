package unnamed;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * tag selects the mapping. Tag 5 (the history screen) turns the stored rows into list items, in
 * the same order.
 */
public final class ResultMapper implements Function<Object, Object> {
    public final int tag;

    public ResultMapper(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object value) {
        List<HistoryModel> rows = (List<HistoryModel>) value;
        ArrayList<HistoryItem> items = new ArrayList<>(rows.size());
        for (HistoryModel row : rows) {
            items.add(new HistoryItem(row.id, row.resultJson));
        }
        return items;
    }
}
