package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * The argument checks RxJava's operators make before they are built.
 */
public final class RxChecks {

    /**
     * Returns {@code value}, or throws IllegalArgumentException naming {@code name} when it is not
     * positive.
     */
    public static int verifyPositive(int value, String name) {
        return ObjectHelper.verifyPositive(value, name);
    }
}
