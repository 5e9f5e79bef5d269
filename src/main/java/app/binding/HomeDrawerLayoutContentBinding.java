package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.DrawerRecyclerView;
import com.renvolia.templateapp.viewmodel.view.DrawerVM;

import app.actions.DrawerBinderKt;
import app.util.StringExtensionsKt;
import generated.BR;
import images.ImageBindingAdapter;
import ui.binding.ClickHandler;

/**
 * layout/home_drawer_layout_content: the drawer's header logo, the station switcher stub, the menu list
 * (DrawerVM.menuItems, LiveData slot 0) and the alarm (shown unless the station has none; its icon follows
 * alarmEnabled, slots 1 and 2) and settings buttons.
 */
public class HomeDrawerLayoutContentBinding extends ViewDataBinding implements ClickHandler.Callback {

    @NonNull public final AIMImageView headerLogo;
    @NonNull public final DrawerRecyclerView drawerRecycler;
    @NonNull public final AIMImageView alarmButton;
    @NonNull public final AIMImageView settingsButton;
    @Nullable protected DrawerVM mViewModel;
    private boolean dirty;
    private Object boundItems;

    public HomeDrawerLayoutContentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, null, null));
    }

    private HomeDrawerLayoutContentBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 3);
        for (int i = 0; i < 5; i++) ((View) bindings[i]).setTag(null);
        headerLogo = (AIMImageView) bindings[1];
        drawerRecycler = (DrawerRecyclerView) bindings[2];
        alarmButton = (AIMImageView) bindings[3];
        settingsButton = (AIMImageView) bindings[4];
        alarmButton.setOnClickListener(new ClickHandler(this, 1));
        settingsButton.setOnClickListener(new ClickHandler(this, 2));
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable DrawerVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public DrawerVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((DrawerVM) variable);
        return true;
    }

    @Override
    public void onItemClick(int sourceId, View view) {
        DrawerVM vm = mViewModel;
        if (vm == null) return;
        if (sourceId == 1) vm.openAlarm(); else vm.openSettings();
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
        DrawerVM vm = mViewModel;
        updateLiveDataRegistration(0, vm == null ? null : vm.getMenuItems());
        updateLiveDataRegistration(1, vm == null ? null : vm.getAlarmEnabled());
        updateLiveDataRegistration(2, vm == null ? null : vm.getAlarmMissing());
        if (vm == null) return;
        if (vm.getBackgroundColor() != null) {
            getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(vm.getBackgroundColor()));
        }
        ImageBindingAdapter.loadImage(headerLogo, vm.getBrandName(), null);
        Object items = vm.getMenuItems().getValue();
        if (getLifecycleOwner() != null && items != boundItems) {
            boundItems = items;
            DrawerBinderKt.bindDrawer(drawerRecycler, vm.getMenuItems().getValue(), getLifecycleOwner(),
                    vm.getMenuListener(), null);
        }
        alarmButton.setVisibility(Boolean.TRUE.equals(vm.getAlarmMissing().getValue()) ? View.GONE : View.VISIBLE);
        boolean alarmOn = Boolean.TRUE.equals(vm.getAlarmEnabled().getValue());
        ImageBindingAdapter.loadImage(alarmButton, alarmOn ? vm.getTagline() : vm.getSubtitle(), R.drawable.ic_drawer_alarm);
        alarmButton.setAlpha(alarmOn ? 1f : 0.5f);
        ImageBindingAdapter.loadImage(settingsButton, vm.getTitle(), R.drawable.ic_drawer_settings);
    }
}
