package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM;

/**
 * Binding of layout/fragment_schedule_day.xml. One day's programmes. The list waits for its adapter and binder (see the report): none exists for schedule_episode_item rows.
 */
public class FragmentScheduleDayBinding extends VmBinding<ScheduleDayFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerEpisodes, 1);
    }

    @NonNull public final RecyclerView recyclerEpisodes;

    public FragmentScheduleDayBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerEpisodes = view(1);
    }

    @Override
    protected void bind(@Nullable ScheduleDayFragmentVM vm) {
    }
}
