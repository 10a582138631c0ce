package unnamed;

/**
 * Dimension resource ids of the Browser actions context menu.
 */
public final class BrowserActionsDimens {
    /**
     * Resource ids; they must match the compiled resource table.
     */
    public static final int browser_actions_context_menu_max_width = 2131099731;

    public static final int browser_actions_context_menu_min_padding = 2131099732;
}
