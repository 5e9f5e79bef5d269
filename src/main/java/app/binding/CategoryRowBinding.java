/*
 * Binds one topic row from a CategoryRowVM: view 1 shows the topic name, the switch in view 2
 * mirrors live slot 0, and tapping the row calls toggle.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM;

/** category_row: the topic's name and a switch showing whether it is followed; a tap toggles it. */
public class CategoryRowBinding extends VmBinding<CategoryRowVM> {

    private final TextView title;
    private final SwitchCompat toggle;

    public CategoryRowBinding(DataBindingComponent component, View root) {
        super(component, root, 3, 1);
        title = view(1);
        toggle = view(2);
    }

    @Override
    protected void bind(CategoryRowVM vm) {
        if (vm == null) return;
        text(title, vm.getTopic() == null ? null : vm.getTopic().getName());
        // A null or false selection leaves the switch off; only an explicit true checks it.
        toggle.setChecked(Boolean.TRUE.equals(live(0, vm.getSelected())));
        click(getRoot(), vm::toggle);
    }
}
