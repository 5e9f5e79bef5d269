/*
 * Binds the on-demand screen's shared chrome from an OnDemandActivityVM: after each view model
 * change, the next pass gives bindScreen its style, strings, colour and play-bar model, plus the
 * toolbar view model nested inside its on-demand toolbar model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM;

import generated.BR;

/**
 * layout/activity_on_demand: the on-demand screen: the toolbar of its on-demand toolbar view model, the pages' container and the play bar.
 */
public class ActivityOnDemandBinding extends ToolbarPlayBarActivityBinding {

    @Nullable protected OnDemandActivityVM mViewModel;

    public ActivityOnDemandBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        invalidateAll();
    }

    public void setViewModel(@Nullable OnDemandActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public OnDemandActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than viewModel return false, so the caller can tell the variable does not
        // belong to this layout.
        if (variableId != BR.viewModel) return false;
        setViewModel((OnDemandActivityVM) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        OnDemandActivityVM vm = mViewModel;
        if (clearDirty() && vm != null) bindScreen(vm.getStyle(), vm.getStrings(), vm.getPrimaryColor(), vm.getToolbarVM().getToolbarVM(), vm.getPlayBarVM());
        // The toolbar actions binding is executed on every pass, whether or not this binding had
        // changes.
        executeBindingsOn(toolbarActions);
    }
}
