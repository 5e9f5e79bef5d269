/*
 * Exposes the favourites list as a BaseRecyclerView field, resolved from the layout root when the
 * binding is built; the class has no bind step of its own.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import recycler.BaseRecyclerView;

/**
 * Binding of layout/fragment_favourite_tracks.xml: the list of liked tracks FavouritesFragment fills.
 */
public class FragmentFavouriteTracksBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 here and the view(1) call in the constructor name the same view, so they are kept
        // equal.
        sViewsWithIds.put(R.id.recyclerFavourites, 1);
    }

    @NonNull public final BaseRecyclerView recyclerFavourites;

    public FragmentFavouriteTracksBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerFavourites = view(1);
    }
}
