package com.renvolia.framework.mvvvm;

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
}
