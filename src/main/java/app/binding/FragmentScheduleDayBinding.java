/*
 * Binds one day's episode list to a ScheduleDayFragmentVM. On a bind for which allChanged() is
 * true, it builds a SwipeAdapter from the episodes and the click listener and attaches it with a
 * linear layout manager, which is vertical by default. It then registers a disposable with that
 * same listener that releases the adapter and detaches it from the list.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM;
import java.util.Collections;
import swiping.SwipeAdapter;

/**
 * Binding of layout/fragment_schedule_day.xml. One day's programmes (schedule_episode_item rows); a tap opens the programme.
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
        if (vm == null || !allChanged()) return;
        // A null episode list becomes an empty list, so an adapter is built and attached even for
        // a day with no episodes.
        SwipeAdapter adapter = new SwipeAdapter(vm.getEpisodes() != null ? vm.getEpisodes() : Collections.emptyList(),
                vm.getEpisodeClickListener());
        recyclerEpisodes.setLayoutManager(new LinearLayoutManager(recyclerEpisodes.getContext()));
        recyclerEpisodes.setAdapter(adapter);
        // Each full bind creates a fresh adapter and registers its own cleanup, so two binds leave
        // two disposables with the listener, each releasing the adapter it captured.
        vm.getEpisodeClickListener().addDisposable(() -> {
            adapter.release();
            // Detaching after release leaves the list with no adapter.
            recyclerEpisodes.setAdapter(null);
        });
    }
}
