/*
 * Compares the new text with the view's current characters before setting anything.
 */
package adapters;

import android.widget.TextView;

/**
 * The android:text binding adapter: sets the text only when it changed, so a rebind keeps the selection and
 * does not relayout.
 */
public final class TextBindingAdapter {

    private TextBindingAdapter() {
    }

    public static void setText(TextView view, String text) {
        CharSequence old = view.getText();
        // contentEquals ignores spans. A null text clears only a non-empty view: old "" with null
        // does nothing.
        if (text == null ? old.length() != 0 : !text.contentEquals(old)) {
            view.setText(text);
        }
    }
}
