/*
 * Shows one feed's videos in a pull-to-refresh list. The loading LiveData, in slot 0, drives the
 * refresh spinner on every pass. The refresh listener and the list contents are set only when
 * allChanged() is true, so a change in loading does not rebuild the list.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.actions.YouTubeItemRecyclerViewKt;
import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.YouTubeItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM;

/**
 * Binding of layout/fragment_you_tube_feed.xml. Pull-to-refresh list of one feed's videos (setYouTubeFeedItems).
 */
public class FragmentYouTubeFeedBinding extends VmBinding<YouTubeFeedFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.recyclerVideos, 2);
    }

    @NonNull public final AIMSwipeToRefreshLayout swipeRefresh;
    @NonNull public final YouTubeItemRecyclerView recyclerVideos;

    public FragmentYouTubeFeedBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 3 is the root plus views 1 and 2. The single LiveData slot is the loading flag.
        super(component, root, 3, 1, sViewsWithIds);
        swipeRefresh = view(1);
        recyclerVideos = view(2);
    }

    @Override
    protected void bind(@Nullable YouTubeFeedFragmentVM vm) {
        if (vm == null) return;
        // Registering the loading LiveData in slot 0 makes its changes run bind again.
        updateLiveDataRegistration(0, vm.getLoading());
        // Only a true value shows the spinner. A false or null value stops it.
        swipeRefresh.setRefreshing(Boolean.TRUE.equals(vm.getLoading().getValue()));
        if (!allChanged()) return;
        // The listener and the items are handed over only on passes where allChanged() is true.
        swipeRefresh.setSwipeToRefreshListener(vm.getRefreshListener());
        YouTubeItemRecyclerViewKt.setYouTubeFeedItems(recyclerVideos, vm.getFeature(), vm.getItems(), getLifecycleOwner(),
                vm.getItemListener());
    }
}
