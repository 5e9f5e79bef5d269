/*
 * Exposes the single search field, mapped at index 0, so that its host can configure it; with no
 * variables there is nothing to bind or rebind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.framework.mvvvm.view.AIMSearchView;

/**
 * layout/search_view: the styled search field; its host sets the listener. It has no variables.
 */
public class SearchViewBinding extends LayoutBinding {

    @NonNull public final AIMSearchView searchView;

    public SearchViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1, 0);
        searchView = view(0);
    }
}
