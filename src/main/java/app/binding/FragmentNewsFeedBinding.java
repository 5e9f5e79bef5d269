/*
 * Binds the pull-to-refresh layout and the article list to a NewsFeedFragmentVM. The loading
 * LiveData is registered and reflected in the refresh spinner on every bind. The refresh listener
 * and the list contents are set only when allChanged() is true, the list through
 * setEmptyStateNewsItems.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.actions.EmptyStateNewsBindingsKt;
import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.news.newsfeed.NewsFeedFragmentVM;

/**
 * Binding of layout/fragment_news_feed.xml. Pull-to-refresh list of one feed's articles (setEmptyStateNewsItems).
 */
public class FragmentNewsFeedBinding extends VmBinding<NewsFeedFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.recyclerNews, 2);
    }

    @NonNull public final AIMSwipeToRefreshLayout swipeRefresh;
    @NonNull public final EmptyStateNewsFeedItemsRecyclerView recyclerNews;

    public FragmentNewsFeedBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 1 after the view count matches the single LiveData slot, index 0, that bind
        // registers.
        super(component, root, 3, 1, sViewsWithIds);
        swipeRefresh = view(1);
        recyclerNews = view(2);
    }

    @Override
    protected void bind(@Nullable NewsFeedFragmentVM vm) {
        if (vm == null) return;
        updateLiveDataRegistration(0, vm.getLoading());
        // The spinner is updated before the allChanged() check, so a bind that changes only
        // loading still reaches it; a null value counts as not refreshing.
        swipeRefresh.setRefreshing(Boolean.TRUE.equals(vm.getLoading().getValue()));
        if (!allChanged()) return;
        swipeRefresh.setSwipeToRefreshListener(vm.getRefreshListener());
        // The fourth argument is null here, and the view model's items, lifecycle owner and click
        // listener go along with the feature and the feed.
        EmptyStateNewsBindingsKt.setEmptyStateNewsItems(recyclerNews, vm.getFeature(), vm.getFeed(), null, vm.getItems(),
                getLifecycleOwner(), vm.getItemClickListener(), true);
    }
}
