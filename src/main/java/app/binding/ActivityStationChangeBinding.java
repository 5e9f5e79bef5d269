/*
 * Binds the station change screen from a StationChangeActivityVM: view 3 follows the loading
 * state, view 1 loads the station's logo and view 2 shows its name. A null view model still binds
 * the image, name and spinner with nulls; only the background step needs a model.
 */
package app.binding;

import android.view.View;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.startup.Startup;

import adapters.TextBindingAdapter;
import images.ImageBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.stationchange.StationChangeActivityVM;

import app.util.StringExtensionsKt;

/**
 * layout/activity_station_change: the station change screen: the new station's logo (the shared element "station_image") and
 * name on the style's background, and a spinner while the station loads (loadingState, LiveData slot 0).
 */
public class ActivityStationChangeBinding extends ViewModelBinding<StationChangeActivityVM> {

    @NonNull public final AIMImageView image;

    public ActivityStationChangeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 4, 1, null);
        image = view(1);
    }

    @Override
    protected void bind(@Nullable StationChangeActivityVM vm) {
        shown(view(3), live(0, vm == null ? null : vm.getLoadingState()));
        Startup.Station station = vm == null ? null : vm.getStation();
        // The switcher logo URL comes first and the header logo second; with no station, both are
        // null.
        ImageBindingAdapter.loadImage(image, station == null ? null : station.getStationSwitcherLogoUrl(),
                station == null ? null : station.getHeaderLogoUrl(), null, null, null, null, null, null);
        TextBindingAdapter.setText(view(2), station == null ? null : station.getName());
        if (vm == null) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        // The background is set only when the style gives a colour string, so a missing value
        // leaves the layout's own background.
        if (background != null) getRoot().setBackgroundColor(StringExtensionsKt.toColorInt(background));
    }
}
