package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.view.view.StationSwitcherRecyclerView;
import com.renvolia.templateapp.viewmodel.view.StationSwitcherVM;

import generated.BR;

/**
 * layout/station_switcher, inflated from the drawer's stub: the row of stations. StationSwitcherBinder sets
 * its adapter from the view model's stations, so the binding itself only holds the view model.
 */
public class StationSwitcherBinding extends ViewDataBinding {

    @NonNull public final StationSwitcherRecyclerView recyclerStationSwitcher;
    @Nullable protected StationSwitcherVM mViewModel;

    public StationSwitcherBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        recyclerStationSwitcher = (StationSwitcherRecyclerView) mapBindings(component, root, 1, null, null)[0];
        recyclerStationSwitcher.setTag(null);
        setRootTag(root);
    }

    public void setViewModel(@Nullable StationSwitcherVM viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public StationSwitcherVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((StationSwitcherVM) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
