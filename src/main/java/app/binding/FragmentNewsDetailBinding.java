/*
 * Exposes no view fields and binds no data; the constructor passes only the component, the root
 * and its counts, with no id table.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_news_detail.xml. A gallery story's page (torlevia.NewsGalleryFragment, which fills its title and pager itself).
 */
public class FragmentNewsDetailBinding extends LayoutBinding {

    public FragmentNewsDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1, 0);
    }
}
