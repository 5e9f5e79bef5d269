/*
 * Exposes the list of its layout as an OtherAppsRecyclerView field, found by id at construction;
 * there is no bind step, so recyclerOtherApps is filled by outside code.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.OtherAppsRecyclerView;

/**
 * Binding of layout/fragment_other_apps.xml. The list setOtherApps fills.
 */
public class FragmentOtherAppsBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the index the constructor reads with view(1); the two must stay in step.
        sViewsWithIds.put(R.id.recyclerOtherApps, 1);
    }

    @NonNull public final OtherAppsRecyclerView recyclerOtherApps;

    public FragmentOtherAppsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerOtherApps = view(1);
    }
}
