package ui.text

import android.graphics.Typeface

internal object TypefaceCache {
    private var typefaces = hashMapOf<String, Typeface>()

    /**
     * Returns null when no typeface is stored under fontName.
     */
    fun getTypeface(fontName: String): Typeface? {
        return typefaces[fontName]
    }
}
