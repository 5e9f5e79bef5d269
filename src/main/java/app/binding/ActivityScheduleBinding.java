/*
 * Binds the schedule screen's shared chrome from a ScheduleActivityVM. The toolbar view model
 * comes from the schedule view model nested inside it, while the style, strings, colour and play
 * bar come from the activity model itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM;

import generated.BR;

/**
 * layout/activity_schedule: the schedule screen: the schedule detail's toolbar, the schedule fragment's container and the play bar.
 */
public class ActivityScheduleBinding extends ToolbarPlayBarActivityBinding {

    @Nullable protected ScheduleActivityVM mViewModel;

    public ActivityScheduleBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ScheduleActivityVM viewModel) {
        mViewModel = viewModel;
        // Invalidating marks every binding dirty, so the next pass rebinds; a null model binds
        // nothing.
        invalidateAll();
    }

    @Nullable
    public ScheduleActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((ScheduleActivityVM) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        ScheduleActivityVM vm = mViewModel;
        if (clearDirty() && vm != null) bindScreen(vm.getStyle(), vm.getStrings(), vm.getPrimaryColor(), vm.getScheduleVM().getToolbarViewModel(), vm.getPlayBarVM());
        // Toolbar actions are executed even when nothing in this binding changed.
        executeBindingsOn(toolbarActions);
    }
}
