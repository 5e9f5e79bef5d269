/*
 * Binds only the root of the video detail screen. No child view is looked up by id and nothing is
 * observed.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_you_tube_detail.xml. The screen's root.
 */
public class FragmentYouTubeDetailBinding extends LayoutBinding {

    /**
     * 1 counts only the root. No id map is passed.
     */
    public FragmentYouTubeDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1, 0);
    }
}
