/*
 * Single-method callback that hands an on/off boolean state to its implementer.
 */
package unnamed;

public interface BooleanCallback {

    void onStateChanged(boolean isOn);
}
