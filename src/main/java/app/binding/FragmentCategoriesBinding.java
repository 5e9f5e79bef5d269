/*
 * Exposes the categories layout's topic list and done button as fields, found through the
 * id-to-slot table; the fragment fills the list and handles the button.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.CategoriesRecyclerView;

/**
 * Binding of layout/fragment_categories.xml. The list CategoriesFragment fills through setCategories, and the onboarding button that carries on.
 */
public class FragmentCategoriesBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerCategories, 1);
        sViewsWithIds.put(R.id.done, 2);
    }

    @NonNull public final CategoriesRecyclerView recyclerCategories;
    @NonNull public final Button done;

    public FragmentCategoriesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Three slots for the root, the list and the button; adding a view means a new id entry, a
        // higher count and a new field read.
        super(component, root, 3, 0, sViewsWithIds);
        recyclerCategories = view(1);
        done = view(2);
    }
}
