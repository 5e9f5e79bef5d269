/*
 * Binds only the root of the web view screen. No child view is looked up by id and nothing is
 * observed.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_web_view.xml. The screen's root.
 */
public class FragmentWebViewBinding extends LayoutBinding {

    /**
     * 1 counts only the root. No id map is passed.
     */
    public FragmentWebViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1, 0);
    }
}
