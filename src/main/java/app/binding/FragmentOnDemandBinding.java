/*
 * Exposes the feeds pager of its layout as a typed field, found by id at construction; nothing is
 * bound here, so the pages are set up by the code that holds this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.renvolia.templateapp.R;

/**
 * Binding of layout/fragment_on_demand.xml. One page per feed of the feature, under a search field (ondemand.OnDemandFragment sets them up).
 */
public class FragmentOnDemandBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the same index the constructor passes to view(1); both must change together.
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    @NonNull public final ViewPager2 viewPager;

    public FragmentOnDemandBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        viewPager = view(1);
    }
}
