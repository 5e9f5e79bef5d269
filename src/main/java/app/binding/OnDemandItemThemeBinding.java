/*
 * Fills one on demand episode row from ODListItemVM and its inner ODItemVM. Title, date and lock
 * (LiveData slot 0) come from the inner model, and the image url from its ODItem. A row tap goes
 * to the inner model and a more tap to the list model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM;
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;

/**
 * on_demand_item_theme_one/two/three (only their arrangement differs): the episode's image, title
 * and date, a lock while the feature needs a login and a more button; a tap plays the episode.
 */
public abstract class OnDemandItemThemeBinding extends VmBinding<ODListItemVM> {

    @NonNull
    public final ImageView image;
    private final TextView title;
    private final TextView date;
    private final ImageView lock;
    private final ImageView more;

    protected OnDemandItemThemeBinding(DataBindingComponent component, View root) {
        // 6 and 1 line up with view(1) to view(5) and live(0).
        super(component, root, 6, 1);
        image = view(1);
        title = view(2);
        date = view(3);
        lock = view(4);
        more = view(5);
    }

    @Override
    protected void bind(ODListItemVM vm) {
        // A null vm leaves the row unchanged; getItemViewModel must not return null.
        if (vm == null) return;
        ODItemVM item = vm.getItemViewModel();
        ODItem odItem = item.getItem();
        // The title comes from ODItemVM, not from ODItem, which only supplies the image url.
        text(title, item.getTitle());
        text(date, item.getFormattedDate());
        image(image, odItem == null ? null : odItem.getImageUrl());
        shown(lock, live(0, item.getLockState()));
        click(getRoot(), item::onItemClicked);
        click(more, vm::onMoreClicked);
    }
}
