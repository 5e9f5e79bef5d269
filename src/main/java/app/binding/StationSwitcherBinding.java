/*
 * Maps the station row's recycler view and holds the switcher view model through its base class;
 * no view is changed from the view model here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.view.view.StationSwitcherRecyclerView;
import com.renvolia.templateapp.viewmodel.view.StationSwitcherVM;

/**
 * layout/station_switcher, inflated from the drawer's stub: the row of stations. StationSwitcherBinder sets
 * its adapter from the view model's stations, so the binding itself only holds the view model.
 */
public class StationSwitcherBinding extends ViewModelBinding<StationSwitcherVM> {

    @NonNull public final StationSwitcherRecyclerView recyclerStationSwitcher;

    public StationSwitcherBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1);
        recyclerStationSwitcher = view(0);
    }

    /**
     * Setting a new or null view model reaches this method, yet no view changes.
     */
    @Override
    protected void bind(@Nullable StationSwitcherVM vm) {
    }
}
