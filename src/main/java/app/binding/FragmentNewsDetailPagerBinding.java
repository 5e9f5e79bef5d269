/*
 * Binds the article pager to a NewsDetailPagerFragmentVM. On a bind that has a host view, and for
 * which allChanged() is true, it forwards the feature, the feed, the items, the starting position,
 * mView and the disposer listener to setNewsItems, which builds the pages.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import app.actions.NewsPagerBindingsKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM;

/**
 * Binding of layout/fragment_news_detail_pager.xml. Swipes through a feed's articles from the chosen one (setNewsItems).
 */
public class FragmentNewsDetailPagerBinding extends FragmentViewBinding<NewsDetailPagerFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    @NonNull public final ViewPager2 viewPager;

    public FragmentNewsDetailPagerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, sViewsWithIds);
        viewPager = view(1);
    }

    @Override
    protected void bind(@Nullable NewsDetailPagerFragmentVM vm) {
        // If the view model or mView is missing, the bind is skipped entirely, so setNewsItems is
        // never called with either one null.
        if (vm == null || mView == null || !allChanged()) return;
        NewsPagerBindingsKt.setNewsItems(viewPager, vm.getFeature(), vm.getFeed(), vm.getItems(), vm.getPosition(), mView,
                vm.getDisposerListener());
    }
}
