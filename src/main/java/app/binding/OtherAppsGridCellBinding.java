/*
 * Fills one other-apps grid cell with the Startup app's name and icon url, and calls the view
 * model's onClick on a root tap. A null app clears both.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM;

/** other_apps_grid_cell: the app's icon and name; a tap opens the app. */
public class OtherAppsGridCellBinding extends VmBinding<OtherAppVM> {

    @NonNull
    public final ImageView image;
    private final TextView title;

    public OtherAppsGridCellBinding(DataBindingComponent component, View root) {
        // 3 views and no LiveData slots.
        super(component, root, 3, 0);
        image = view(1);
        title = view(2);
    }

    @Override
    protected void bind(OtherAppVM vm) {
        // A null vm leaves the cell unchanged.
        if (vm == null) return;
        Startup.Station.App app = vm.getApp();
        text(title, app == null ? null : app.getName());
        image(image, app == null ? null : app.getIconUrl());
        click(getRoot(), vm::onClick);
    }
}
