package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * An item of a home content belt (home_content_belt_*_item_view_*): image (slot 1), title (slot 2)
 * and subtitle (slot 3); a tap runs the item's action.
 */
public abstract class HomeBeltItemBinding<V> extends HomeContentBinding<V> {

    @NonNull
    public final ImageView image;

    protected HomeBeltItemBinding(DataBindingComponent component, View root) {
        super(component, root, 4, 0);
        image = view(1);
    }

    protected final void item(@Nullable String imageUrl, @Nullable String title, @Nullable String subtitle, @Nullable Runnable onClick) {
        image(image, imageUrl, null, null);
        text(view(2), title);
        text(view(3), subtitle);
        click(getRoot(), onClick);
    }
}
