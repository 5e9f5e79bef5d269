/*
 * Exposes the list of its layout as a VeltaRioRecyclerView field, found by id when the binding is
 * built; with no bind step, recyclerVeltaRio is filled by outside code.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.VeltaRioRecyclerView;

/**
 * Binding of layout/fragment_home.xml. The list bindVeltaRio fills.
 */
public class FragmentHomeBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 must match the view(1) call in the constructor, since both refer to the same
        // list.
        sViewsWithIds.put(R.id.recyclerVeltaRio, 1);
    }

    @NonNull public final VeltaRioRecyclerView recyclerVeltaRio;

    public FragmentHomeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerVeltaRio = view(1);
    }
}
