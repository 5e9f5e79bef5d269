package com.renvolia.framework.mvvvm;

import android.view.View;
import android.widget.TextView;

import app.util.StringExtensionsKt;

/**
 * The app:textColor binding adapter: a colour given as a hex string; null keeps the layout's colour.
 */
public final class TextColorBindingAdapter {

    private TextColorBindingAdapter() {
    }

    public static void setTextColor(TextView view, String color) {
        if (color != null) view.setTextColor(StringExtensionsKt.toColorInt(color));
    }

    /** app:accentColor: the colour of the view's focus and selection highlight. */
    public static void setAccentColor(TextView view, String color) {
        if (color != null) view.setHighlightColor(StringExtensionsKt.toColorInt(color));
    }

    public static void setBackgroundColor(View view, String color) {
        if (color != null) view.setBackgroundColor(StringExtensionsKt.toColorInt(color));
    }
}
