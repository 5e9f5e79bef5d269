/*
 * Binds a belt item's image, title and subtitle into views 1 to 3 and its tap action onto the
 * root. Each gets null when there is no view model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * An item of a home content belt (home_content_belt_*_item_view_*): its view model's image
 * (slot 1), title (slot 2) and subtitle (slot 3); a tap on the item runs its action.
 */
public abstract class HomeBeltItemBinding extends VmBinding<HomeBeltItem> {

    @NonNull
    public final ImageView image;

    protected HomeBeltItemBinding(DataBindingComponent component, View root) {
        // 4 is one more than the highest view used. No LiveData slots are used.
        super(component, root, 4, 0);
        image = view(1);
    }

    @Override
    protected void bind(@Nullable HomeBeltItem vm) {
        image(image, vm == null ? null : vm.getImageUrl(), null, null);
        text(view(2), vm == null ? null : vm.getTitle());
        text(view(3), vm == null ? null : vm.getSubtitle());
        // vm::onItemClicked is formed only when vm is non-null, because a method reference on a
        // null receiver throws NullPointerException at once.
        click(getRoot(), vm == null ? null : vm::onItemClicked);
    }
}
