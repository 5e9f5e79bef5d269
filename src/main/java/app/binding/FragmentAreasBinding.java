/*
 * Maps the areas list's id to slot 1 and exposes that view as recyclerAreas, which the fragment
 * fills; this binding binds no data itself.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.renvolia.templateapp.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_areas.xml: the list of areas AreasFragment fills.
 */
public class FragmentAreasBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerAreas, 1);
    }

    @NonNull public final RecyclerView recyclerAreas;

    public FragmentAreasBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two slots, the root and the list, and no observed values.
        super(component, root, 2, 0, sViewsWithIds);
        recyclerAreas = view(1);
    }
}
