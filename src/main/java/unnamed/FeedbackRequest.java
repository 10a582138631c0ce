package unnamed;

/**
 * A rating of a recognition result; 1 is a thumb up.
 */
public final class FeedbackRequest {

    public final int rating;

    public FeedbackRequest(int rating) {
        this.rating = rating;
    }
}
