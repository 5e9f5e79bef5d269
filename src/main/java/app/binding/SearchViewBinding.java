package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMSearchView;

/**
 * layout/search_view: the styled search field; its host sets the listener. It has no variables.
 */
public class SearchViewBinding extends ViewDataBinding {

    @NonNull public final AIMSearchView searchView;

    public SearchViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        searchView = (AIMSearchView) mapBindings(component, root, 1, null, null)[0];
        searchView.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
