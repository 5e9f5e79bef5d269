package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM;

import app.util.StringExtensionsKt;
import generated.BR;

/**
 * layout/activity_areas: the area picker screen: the style's background behind the areas fragment's container.
 */
public class ActivityAreasBinding extends ViewDataBinding {

    @Nullable protected AreasActivityVM mViewModel;
    private boolean dirty;

    public ActivityAreasBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private ActivityAreasBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable AreasActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public AreasActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((AreasActivityVM) variable);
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
        AreasActivityVM vm = mViewModel;
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
