package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.alarmsettings.AlarmSettingsActivityVM;

import app.util.StringExtensionsKt;
import generated.BR;

/**
 * layout/activity_alarm_settings: the alarm settings screen: the style's background behind the settings fragment's container.
 */
public class ActivityAlarmSettingsBinding extends ViewDataBinding {

    @Nullable protected AlarmSettingsActivityVM mViewModel;
    private boolean dirty;

    public ActivityAlarmSettingsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private ActivityAlarmSettingsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable AlarmSettingsActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public AlarmSettingsActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((AlarmSettingsActivityVM) variable);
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
        AlarmSettingsActivityVM vm = mViewModel;
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
