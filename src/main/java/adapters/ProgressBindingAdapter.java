/*
 * Checks isPressed before each update, so a position pushed by binding never moves the bar while
 * it is being touched.
 */
package adapters;

import com.renvolia.framework.mvvvm.view.AIMSeekBar;

/**
 * The app:progress binding adapter for the play bar's seek bar: the playback position, left alone while the
 * user drags the thumb.
 */
public final class ProgressBindingAdapter {

    private ProgressBindingAdapter() {
    }

    public static void setProgress(AIMSeekBar seekBar, int progress) {
        if (!seekBar.isPressed()) seekBar.setProgress(progress);
    }
}
