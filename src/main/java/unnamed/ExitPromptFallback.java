package unnamed;

/**
 * Run on exit when the rating prompt cannot be shown or is closed: the app exits as on a second
 * back press.
 */
public final class ExitPromptFallback implements Runnable {

    @Override
    public final void run() {
        RxHelper.exitApp();
    }
}
