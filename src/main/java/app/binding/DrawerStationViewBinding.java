/*
 * Binds a Startup.Station straight into the drawer's station image. The image is loaded from the
 * switcher logo and header logo URLs, and the station name becomes its content description for
 * accessibility.
 */
package app.binding;

import android.view.View;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.startup.Startup;

import images.ImageBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * layout/drawer_station_view: one station of the drawer's station switcher: its switcher logo (the header logo when it has
 * none), described by its name.
 */
public class DrawerStationViewBinding extends VmBinding<Startup.Station> {

    @NonNull public final AIMImageView image;

    public DrawerStationViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0);
        image = view(1);
    }

    @Override
    protected void bind(@Nullable Startup.Station vm) {
        // Unlike most rows, a null station is still bound: both URLs are null and the content
        // description is cleared.
        ImageBindingAdapter.loadImage(image, vm == null ? null : vm.getStationSwitcherLogoUrl(),
                vm == null ? null : vm.getHeaderLogoUrl(), null, null, null, null, null, null);
        image.setContentDescription(vm == null ? null : vm.getName());
    }
}
