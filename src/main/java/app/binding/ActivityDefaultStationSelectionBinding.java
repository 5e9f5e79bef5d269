package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM;

import app.util.StringExtensionsKt;
import generated.BR;

/**
 * layout/activity_default_station_selection: the default station picker: the style's background behind the picker fragment's container, and a spinner
 * while the view model loads (loading, LiveData slot 0).
 */
public class ActivityDefaultStationSelectionBinding extends ViewDataBinding {

    @NonNull public final ProgressBar progress;
    @Nullable protected DefaultStationSelectionActivityVM mViewModel;
    private boolean dirty;

    public ActivityDefaultStationSelectionBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, null));
    }

    private ActivityDefaultStationSelectionBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1);
        for (Object view : bindings) ((View) view).setTag(null);
        progress = (ProgressBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable DefaultStationSelectionActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public DefaultStationSelectionActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((DefaultStationSelectionActivityVM) variable);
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
        DefaultStationSelectionActivityVM vm = mViewModel;
        updateLiveDataRegistration(0, vm == null ? null : vm.getLoading());
        progress.setVisibility(vm != null && Boolean.TRUE.equals(vm.getLoading().getValue()) ? View.VISIBLE : View.GONE);
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
