/*
 * Binds only the root of the video screen. No child view is looked up by id and nothing is
 * observed.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_video.xml. The screen's root.
 */
public class FragmentVideoBinding extends LayoutBinding {

    /**
     * 1 counts only the root. No id map is passed.
     */
    public FragmentVideoBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1, 0);
    }
}
