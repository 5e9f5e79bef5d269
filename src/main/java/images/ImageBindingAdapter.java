/*
 * Builds one Glide request per bind from up to nine optional settings. The short overload sets
 * every setting but url and placeholder to null, so each Boolean counts as false and each Integer
 * as unset.
 */
package images;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

/**
 * The app:imageUrl binding adapter (Glide): loads url, else fallbackUrl, showing placeholder while it loads
 * and error (or the placeholder) when neither loads; optionally a circle crop, rounded corners or a center crop.
 */
public final class ImageBindingAdapter {

    private ImageBindingAdapter() {
    }

    public static void loadImage(ImageView view, String url, String fallbackUrl, Integer placeholder, Integer error,
                                 Boolean circleCrop, Integer cornerRadiusPx, Boolean centerCrop, Boolean keepOnNull) {
        // With no url at all, the previous load is cleared and the placeholder, or nothing, is
        // shown, unless keepOnNull asks to leave the view as it is.
        if (url == null && fallbackUrl == null) {
            if (Boolean.TRUE.equals(keepOnNull)) return;
            Glide.with(view).clear(view);
            if (placeholder != null) view.setImageResource(placeholder); else view.setImageDrawable(null);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(view).load(url != null ? url : fallbackUrl);
        // With both urls, the fallback load is the error target and error is never used; with only
        // one url, error, or else the placeholder, shows on failure.
        if (url != null && fallbackUrl != null) request = request.error(Glide.with(view).load(fallbackUrl));
        else if (error != null || placeholder != null) request = request.error(error != null ? error : placeholder);
        if (placeholder != null) request = request.placeholder(placeholder);
        // Circle crop wins over center crop; rounded corners, when the radius is positive, are
        // added after either.
        if (Boolean.TRUE.equals(circleCrop)) request = request.circleCrop();
        else if (Boolean.TRUE.equals(centerCrop)) request = request.centerCrop();
        if (cornerRadiusPx != null && cornerRadiusPx > 0) request = request.transform(new RoundedCorners(cornerRadiusPx));
        request.into(view);
    }

    /** The short form most layouts use: a url and a placeholder. */
    public static void loadImage(ImageView view, String url, Integer placeholder) {
        loadImage(view, url, null, placeholder, null, null, null, null, null);
    }
}
