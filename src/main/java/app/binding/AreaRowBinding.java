/*
 * Binds one area row from an AreaRowVM: the title and check are views 1 and 2, the check follows
 * the live selected flag in slot 0, and a tap on the whole row calls onClick.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.viewmodel.adapter.area.AreaRowVM;

/** area_row: the area's name, a check while it is the selected area; a tap selects it. */
public class AreaRowBinding extends VmBinding<AreaRowVM> {

    private final TextView title;
    private final ImageView check;

    public AreaRowBinding(DataBindingComponent component, View root) {
        super(component, root, 3, 1);
        title = view(1);
        check = view(2);
    }

    @Override
    protected void bind(AreaRowVM vm) {
        // A null model leaves the row as last bound.
        if (vm == null) return;
        Startup.Area area = vm.getArea();
        text(title, area == null ? null : area.getName());
        shown(check, live(0, vm.getSelected()));
        click(getRoot(), vm::onClick);
    }
}
