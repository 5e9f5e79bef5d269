package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.categories.CategoriesActivityVM;

import app.util.StringExtensionsKt;
import generated.BR;

/**
 * layout/activity_categories: the notification categories screen: the style's background behind the categories fragment's container.
 */
public class ActivityCategoriesBinding extends ViewDataBinding {

    @Nullable protected CategoriesActivityVM mViewModel;
    private boolean dirty;

    public ActivityCategoriesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private ActivityCategoriesBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable CategoriesActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public CategoriesActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((CategoriesActivityVM) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        CategoriesActivityVM vm = mViewModel;
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
