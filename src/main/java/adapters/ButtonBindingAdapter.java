/*
 * Applies optional font size and colours from binding values to a button. Each argument that is
 * null leaves that property as it is, independently of the others.
 */
package adapters;

import android.content.res.ColorStateList;
import android.widget.Button;

import app.util.StringExtensionsKt;

/**
 * The button binding adapters: font size in sp, and text and fill colours as hex strings; null keeps the
 * layout's value.
 */
public final class ButtonBindingAdapter {

    private ButtonBindingAdapter() {
    }

    public static void setFontSize(Button button, Float size) {
        // The one-argument setTextSize takes scaled pixels.
        if (size != null) button.setTextSize(size);
    }

    public static void setButtonColors(Button button, String textColor, String fillColor) {
        if (textColor != null) button.setTextColor(StringExtensionsKt.toColorInt(textColor));
        // Tinting keeps the background drawable and recolours it with one colour for every state.
        if (fillColor != null) button.setBackgroundTintList(ColorStateList.valueOf(StringExtensionsKt.toColorInt(fillColor)));
    }
}
