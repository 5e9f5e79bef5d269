/*
 * Tints an ImageView through ImageViewCompat, either from a hex colour string or from a colour
 * int.
 */
package adapters;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import app.util.StringExtensionsKt;

/**
 * The app:color binding adapter: tints an image with a colour given as a hex string; null clears the tint.
 */
public final class ColorBindingAdapter {

    private ColorBindingAdapter() {
    }

    public static void setColor(ImageView view, String color) {
        // A null colour is acted on here: it removes any tint rather than keeping it.
        ImageViewCompat.setImageTintList(view,
                color == null ? null : ColorStateList.valueOf(StringExtensionsKt.toColorInt(color)));
    }

    /** Tints an image with a colour int. */
    public static void setImageColor(ImageView view, int color) {
        // A colour int cannot be null, so this method always sets a tint.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }
}
