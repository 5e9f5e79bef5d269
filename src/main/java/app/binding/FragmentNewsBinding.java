/*
 * Binds the search field and the feeds pager of the news screen to a NewsFragmentVM. On each bind
 * for which allChanged() is true, it shows the field only when getSearchEnabled() is exactly TRUE
 * and sets its hint and listener from the view model. It then passes the pager to bindFeatureFeeds
 * together with an ItemDataListener that forwards disposables to the view model's disposer binder.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import app.actions.FeatureFeedBinderKt;
import app.actions.ItemContentListener;
import app.actions.ItemDataListener;
import com.renvolia.framework.mvvvm.view.AIMSearchView;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM;
import disposables.Disposable;

/**
 * Binding of layout/fragment_news.xml. A search field (shown when the feature has a search URL) above one page per feed (bindFeatureFeeds).
 */
public class FragmentNewsBinding extends FragmentViewBinding<NewsFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.searchView, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull public final AIMSearchView searchView;
    @NonNull public final ViewPager2 viewPager;

    public FragmentNewsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 3, sViewsWithIds);
        searchView = view(1);
        viewPager = view(2);
    }

    @Override
    protected void bind(@Nullable NewsFragmentVM vm) {
        if (vm == null || !allChanged()) return;
        // A null getSearchEnabled() counts as false, so the field becomes GONE rather than
        // invisible and takes no layout space.
        searchView.setVisibility(Boolean.TRUE.equals(vm.getSearchEnabled()) ? View.VISIBLE : View.GONE);
        searchView.setQueryHint(vm.getStrings().getPodcast_search_placeholder());
        searchView.setListener(vm.getSearchListener());
        // The feeds pager releases its adapter through the view model's disposer, which takes any ViewCallback.
        final ItemContentListener disposer = vm.getDisposerBinder();
        // The anonymous listener is created on every full bind and captures disposer, so each
        // disposable the pager registers ends up with the view model's binder, while menu
        // selections are dropped.
        FeatureFeedBinderKt.bindFeatureFeeds(viewPager, vm.getFeature(), mView, new ItemDataListener() {
            @Override
            public void addDisposable(@NonNull Disposable disposable) {
                disposer.addDisposable(disposable);
            }

            @Override
            public void onMenuItemSelected(@NonNull app.menu.DrawerMenuItem menuItem) {
                // The feeds pager opens no menu.
            }
        });
    }
}
