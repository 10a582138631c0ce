package unnamed;

/**
 * Progress changes of a CustomSeekBar, both values in [0, 1].
 */
public interface SeekBarListener {
    void onProgressChanged(float previous, float progress);
}
