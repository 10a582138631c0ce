package unnamed;

/**
 * The app set id and its scope type, as the app set service answers them.
 */
public final class AppSetIdParcel {
    public final String id;
    public final int idType;

    public AppSetIdParcel(String id, int idType) {
        this.id = id;
        this.idType = idType;
    }
}
