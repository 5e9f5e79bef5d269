package app.binding;

import android.view.View;
import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.renvolia.framework.mvvvm.view.AIMImageView;

import adapters.TextBindingAdapter;
import app.menu.DrawerMenuItem;
import images.ImageBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import generated.BR;

/**
 * layout/menu_grid_cell: one drawer menu entry as a grid cell: its icon (tinted with its colour) and title.
 * The alarm entry shows its alternative icon and colour while the alarm is on (alarmState, LiveData slot 0).
 */
public class MenuGridCellBinding extends ViewDataBinding {

    @NonNull public final AIMImageView icon;
    @NonNull public final TextView title;
    @Nullable protected DrawerMenuItem mVm;
    private boolean dirty;

    public MenuGridCellBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private MenuGridCellBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1);
        for (Object view : bindings) ((View) view).setTag(null);
        icon = (AIMImageView) bindings[1];
        title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable DrawerMenuItem vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public DrawerMenuItem getVm() {
        return mVm;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.vm) return false;
        setVm((DrawerMenuItem) variable);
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
        DrawerMenuItem vm = mVm;
        updateLiveDataRegistration(0, vm == null ? null : vm.getAlarmState());
        boolean alternative = vm != null && vm.getAlarmState() != null && Boolean.TRUE.equals(vm.getAlarmState().getValue());
        ImageBindingAdapter.loadImage(icon, vm == null ? null : alternative ? vm.getAlternativeIconUrl() : vm.getIconUrl(), null);
        Integer color = vm == null ? null : alternative ? vm.getAlternativeIconColor() : vm.getIconColor();
        ImageViewCompat.setImageTintList(icon, color == null ? null : ColorStateList.valueOf(color));
        TextBindingAdapter.setText(title, vm == null ? null : vm.getTitle());
    }
}
