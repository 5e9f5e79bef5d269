/*
 * Exposes the station list of its layout as a typed field, found by id at construction; with no
 * bind override, all filling of the list happens outside this class, on recyclerStations.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.StationsRecyclerView;

/**
 * Binding of layout/fragment_default_station_selection.xml. The list setStations fills.
 */
public class FragmentDefaultStationSelectionBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the list's id to slot 1, the same index the constructor passes to view(1); the two
        // must stay equal.
        sViewsWithIds.put(R.id.recyclerStations, 1);
    }

    @NonNull public final StationsRecyclerView recyclerStations;

    public FragmentDefaultStationSelectionBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerStations = view(1);
    }
}
