package app.binding;

import android.view.View;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.startup.Startup;

import images.ImageBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import generated.BR;

/**
 * layout/drawer_station_view: one station of the drawer's station switcher: its switcher logo (the header logo when it has
 * none), described by its name.
 */
public class DrawerStationViewBinding extends ViewDataBinding {

    @NonNull public final AIMImageView image;
    @Nullable protected Startup.Station mVm;
    private boolean dirty;

    public DrawerStationViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, null));
    }

    private DrawerStationViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        for (Object view : bindings) ((View) view).setTag(null);
        image = (AIMImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable Startup.Station vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public Startup.Station getVm() {
        return mVm;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.vm) return false;
        setVm((Startup.Station) variable);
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
        Startup.Station vm = mVm;
        ImageBindingAdapter.loadImage(image, vm == null ? null : vm.getStationSwitcherLogoUrl(),
                vm == null ? null : vm.getHeaderLogoUrl(), null, null, null, null, null, null);
        image.setContentDescription(vm == null ? null : vm.getName());
    }
}
