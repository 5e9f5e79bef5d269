/*
 * Exposes the pager of the video feature screen, found by its layout id when the binding is built.
 * Its pages, one per feed, are filled from outside.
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
 * Binding of layout/fragment_you_tube.xml. One page per feed of the feature (bindFeatureFeeds).
 */
public class FragmentYouTubeBinding extends LayoutBinding {

    /**
     * viewPager is read back from index 1 in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    @NonNull public final ViewPager2 viewPager;

    public FragmentYouTubeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 2 is one more than the only mapped index. No LiveData is observed.
        super(component, root, 2, 0, sViewsWithIds);
        viewPager = view(1);
    }
}
