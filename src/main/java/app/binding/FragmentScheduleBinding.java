/*
 * Exposes the day tabs and the day pager of its layout as typed fields, found by id when the
 * binding is built; nothing is bound here, so tabs and pages are set up from outside.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.R;

/**
 * Binding of layout/fragment_schedule.xml. Day tabs and one page per day (setScheduleDays).
 */
public class FragmentScheduleBinding extends LayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The tabs take slot 1 and the pager slot 2, matching view(1) and view(2) in the
        // constructor, and the 3 passed to super is one more than the highest slot.
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull public final AIMTabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;

    public FragmentScheduleBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 3, 0, sViewsWithIds);
        tabLayout = view(1);
        viewPager = view(2);
    }
}
