package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.CategoriesRecyclerView;

/**
 * Binding of layout/fragment_categories.xml. The list setCategories fills. Its view model and fragment are missing, so nothing binds yet.
 */
public class FragmentCategoriesBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerCategories, 1);
    }

    @NonNull public final CategoriesRecyclerView recyclerCategories;

    public FragmentCategoriesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerCategories = view(1);
    }
}
