/*
 * Binds the episode pager to a ScheduleDetailPagerFragmentVM. On a bind for which allChanged() is
 * true, it hands the episodes, the starting position, the day index and the disposer listener to
 * bindScheduleDetails, which builds the pages.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import app.actions.ScheduleDetailBinderKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM;

/**
 * Binding of layout/fragment_schedule_detail_pager.xml. Pages through a day's episodes from the chosen one (bindScheduleDetails).
 */
public class FragmentScheduleDetailPagerBinding extends VmBinding<ScheduleDetailPagerFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    @NonNull public final ViewPager2 viewPager;

    public FragmentScheduleDetailPagerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        viewPager = view(1);
    }

    @Override
    protected void bind(@Nullable ScheduleDetailPagerFragmentVM vm) {
        if (vm == null || !allChanged()) return;
        // All four values are passed as the view model holds them; this binding adds no range
        // handling or defaults of its own.
        ScheduleDetailBinderKt.bindScheduleDetails(viewPager, vm.getEpisodes(), vm.getInitialPosition(), vm.getDayIndex(),
                vm.getDisposerListener());
    }
}
