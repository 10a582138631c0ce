package unnamed;

/**
 * One item of a detail list: its text, and its value (a link, number or address) when it has one.
 */
public final class ResultItem {
    public final String text;
    public final String value;

    public ResultItem(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
