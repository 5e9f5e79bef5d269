/*
 * Binds the navigation drawer's content from DrawerVM. On every pass the three LiveData values,
 * menu items, alarm enabled and alarm missing, are read through slots 0 to 2, and then the
 * background, header logo, menu list, alarm button and settings button are updated from them. Taps
 * on the alarm and settings buttons go through ClickHandler, which calls onItemClick with the id 1
 * or 2 given in the constructor, and reach whichever view model is current at the time of the tap.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.DrawerRecyclerView;
import com.renvolia.templateapp.viewmodel.view.DrawerVM;

import app.actions.DrawerBinderKt;
import app.util.StringExtensionsKt;
import images.ImageBindingAdapter;
import ui.binding.ClickHandler;

/**
 * layout/home_drawer_layout_content: the drawer's header logo, the station switcher stub, the menu list
 * (DrawerVM.menuItems, LiveData slot 0) and the alarm (shown unless the station has none; its icon follows
 * alarmEnabled, slots 1 and 2) and settings buttons.
 */
public class HomeDrawerLayoutContentBinding extends ViewModelBinding<DrawerVM> implements ClickHandler.Callback {

    @NonNull public final AIMImageView headerLogo;
    @NonNull public final DrawerRecyclerView drawerRecycler;
    @NonNull public final AIMImageView alarmButton;
    @NonNull public final AIMImageView settingsButton;
    /**
     * The last menu items value handed to bindDrawer, compared by reference. It starts null, so a
     * pass where the menu LiveData holds null binds nothing.
     */
    private Object boundItems;

    public HomeDrawerLayoutContentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 5 is the root plus the four views. 3 matches LiveData slots 0 to 2. No id map is passed.
        super(component, root, 5, 3, null);
        headerLogo = view(1);
        drawerRecycler = view(2);
        alarmButton = view(3);
        settingsButton = view(4);
        // The listeners are set once, here rather than in bind, and look up the view model when
        // tapped. A tap before any view model is set does nothing.
        alarmButton.setOnClickListener(new ClickHandler(this, 1));
        settingsButton.setOnClickListener(new ClickHandler(this, 2));
    }

    @Override
    public void onItemClick(int sourceId, View view) {
        DrawerVM vm = getViewModel();
        if (vm == null) return;
        // Any source id other than 1 opens settings.
        if (sourceId == 1) vm.openAlarm(); else vm.openSettings();
    }

    @Override
    protected void bind(@Nullable DrawerVM vm) {
        // These reads come before the null check, so all three slots are visited on every pass,
        // with null when there is no view model.
        Object items = live(0, vm == null ? null : vm.getMenuItems());
        Boolean alarmEnabled = live(1, vm == null ? null : vm.getAlarmEnabled());
        Boolean alarmMissing = live(2, vm == null ? null : vm.getAlarmMissing());
        if (vm == null) return;
        // Without a colour the root keeps its current background.
        if (vm.getBackgroundColor() != null) {
            getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(vm.getBackgroundColor()));
        }
        ImageBindingAdapter.loadImage(headerLogo, vm.getHeaderLogoUrl(), null);
        // A lifecycle owner is required. Without one, items is not recorded either, so the list is
        // bound on the first pass after an owner is set. A new list object rebinds even if its
        // contents are equal.
        if (getLifecycleOwner() != null && items != boundItems) {
            boundItems = items;
            DrawerBinderKt.bindDrawer(drawerRecycler, vm.getMenuItems().getValue(), getLifecycleOwner(),
                    vm.getMenuListener(), null);
        }
        // Only a true alarmMissing hides the button. A null or false value keeps it visible.
        alarmButton.setVisibility(Boolean.TRUE.equals(alarmMissing) ? View.GONE : View.VISIBLE);
        boolean alarmOn = Boolean.TRUE.equals(alarmEnabled);
        // Example: when alarmEnabled is true, the enabled icon is loaded at full opacity. When it
        // is false or null, the disabled icon is loaded at half opacity.
        // R.drawable.ic_drawer_alarm is passed in both cases.
        ImageBindingAdapter.loadImage(alarmButton, alarmOn ? vm.getAlarmEnabledIconUrl() : vm.getAlarmDisabledIconUrl(), R.drawable.ic_drawer_alarm);
        alarmButton.setAlpha(alarmOn ? 1f : 0.5f);
        ImageBindingAdapter.loadImage(settingsButton, vm.getSettingsIconUrl(), R.drawable.ic_drawer_settings);
    }
}
