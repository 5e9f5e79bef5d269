/*
 * Fills one drawer entry with its icon, tint and title. While the entry's alarmState LiveData
 * holds TRUE, the alternative icon and colour are used. bind registers alarmState in slot 0 before
 * reading its value.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingComponent;

import com.renvolia.framework.mvvvm.view.AIMImageView;

import adapters.TextBindingAdapter;
import app.menu.DrawerMenuItem;
import images.ImageBindingAdapter;

/**
 * One drawer menu entry (menu_grid_cell, menu_list_row): its icon (tinted with its colour) and title.
 * The alarm entry shows its alternative icon and colour while the alarm is on (alarmState, LiveData slot 0).
 */
public abstract class MenuItemBinding extends VmBinding<DrawerMenuItem> {

    @NonNull public final AIMImageView icon;
    @NonNull public final TextView title;

    protected MenuItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 3 and 1 line up with view indexes 0 to 2 and the single LiveData slot 0 that bind uses.
        super(component, root, 3, 1);
        icon = view(1);
        title = view(2);
    }

    @Override
    protected void bind(@Nullable DrawerMenuItem vm) {
        // Registering null for a null vm detaches slot 0 from the alarm state of the previously
        // bound entry.
        updateLiveDataRegistration(0, vm == null ? null : vm.getAlarmState());
        // Only an explicit TRUE selects the alternative. A null LiveData or a null value keeps the
        // normal icon and colour.
        boolean alternative = vm != null && vm.getAlarmState() != null && Boolean.TRUE.equals(vm.getAlarmState().getValue());
        ImageBindingAdapter.loadImage(icon, vm == null ? null : alternative ? vm.getAlternativeIconUrl() : vm.getIconUrl(), null);
        Integer color = vm == null ? null : alternative ? vm.getAlternativeIconColor() : vm.getIconColor();
        // A null colour clears the tint; otherwise one colour is used for every state.
        ImageViewCompat.setImageTintList(icon, color == null ? null : ColorStateList.valueOf(color));
        TextBindingAdapter.setText(title, vm == null ? null : vm.getTitle());
    }
}
