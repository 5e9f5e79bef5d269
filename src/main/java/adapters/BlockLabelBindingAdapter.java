/*
 * Applies a nullable size in scaled pixels to a label. The private constructor keeps this a holder
 * of static methods.
 */
package adapters;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * The app:fontSize binding adapter for block labels: the style's size in sp; null keeps the layout's size.
 */
public final class BlockLabelBindingAdapter {

    private BlockLabelBindingAdapter() {
    }

    public static void setFontSize(TextView view, Float size) {
        if (size != null) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
