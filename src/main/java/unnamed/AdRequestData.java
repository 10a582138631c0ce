package unnamed;

/**
 * What an ad request asks for: the ad unit and its keywords.
 */
public final class AdRequestData {
    public final String adUnitId;
    public final String keywords;

    public AdRequestData(String adUnitId, String keywords) {
        this.adUnitId = adUnitId;
        this.keywords = keywords;
    }
}
