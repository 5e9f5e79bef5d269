package ui.text

import android.content.res.AssetManager
import android.graphics.Typeface

internal object TypefaceCache {
    private var typefaces = hashMapOf<String, Typeface>()

    /**
     * Returns null when no typeface is stored under fontName and none loads from assets/fonts/<fontName>.
     */
    fun getTypeface(fontName: String, assets: AssetManager? = null): Typeface? {
        return typefaces[fontName] ?: assets?.let {
            try { Typeface.createFromAsset(it, "fonts/$fontName") } catch (e: RuntimeException) { null }
        }?.also { typefaces[fontName] = it }
    }
}
