/*
 * Exposes the track list screen's only list, found by its layout id when the binding is built, so
 * that the fragment can fill it. No view model is bound here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.TrackItemsRecyclerView;

/**
 * Binding of layout/fragment_tracks.xml: the list TrackFragment fills through setTrackItems.
 */
public class FragmentTracksBinding extends LayoutBinding {

    /**
     * recyclerTracks is read back from index 1 in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerTracks, 1);
    }

    @NonNull public final TrackItemsRecyclerView recyclerTracks;

    public FragmentTracksBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 2 is one more than the only mapped index. No LiveData is observed.
        super(component, root, 2, 0, sViewsWithIds);
        recyclerTracks = view(1);
    }
}
