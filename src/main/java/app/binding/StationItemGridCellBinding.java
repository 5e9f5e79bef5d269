package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.viewmodel.adapter.stations.StationListItemVM;

/** station_item_grid_cell: the station's logo and name; a tap picks the station. */
public class StationItemGridCellBinding extends VmBinding<StationListItemVM> {

    private final ImageView image;
    private final TextView title;

    public StationItemGridCellBinding(DataBindingComponent component, View root) {
        super(component, root, 3, 0);
        image = view(1);
        title = view(2);
    }

    @Override
    protected void bind(StationListItemVM vm) {
        if (vm == null) return;
        Startup.Station station = vm.getStationItemVM().getStation();
        text(title, station == null ? null : station.getTitle());
        image(image, station == null ? null : station.getImageUrl());
        click(getRoot(), vm::onItemClicked);
    }
}
