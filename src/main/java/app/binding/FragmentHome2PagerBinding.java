/*
 * Binds the tab strip and the page pager of its layout to a Home2PagerFragmentVM. On a bind that
 * has a view model and a host view, and for which allChanged() is true, it colours the tab strip
 * from the style. It then hands the pager, the features, mView, the style, the tabs and the
 * disposer binder to setupTabs, which builds the pages.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import app.actions.TabLayoutBindingsKt;
import app.util.StringExtensionsKt;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM;

/**
 * Binding of layout/fragment_home2_pager.xml. Tabs and pages for the station's features (setupTabs).
 */
public class FragmentHome2PagerBinding extends FragmentViewBinding<Home2PagerFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull public final AIMTabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;

    public FragmentHome2PagerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 3, sViewsWithIds);
        tabLayout = view(1);
        viewPager = view(2);
    }

    @Override
    protected void bind(@Nullable Home2PagerFragmentVM vm) {
        // setupTabs needs mView, so a null host view skips the whole bind, background colour
        // included.
        if (vm == null || mView == null || !allChanged()) return;
        String background = vm.getStyle().getPrimaryBackgroundColor();
        // A null colour string leaves the tab strip's current background untouched; only a
        // non-null string is converted with toColorInt.
        if (background != null) tabLayout.setBackgroundColor(StringExtensionsKt.toColorInt(background));
        TabLayoutBindingsKt.setupTabs(viewPager, vm.getFeatures(), mView, vm.getStyle(), tabLayout, vm.getDisposerBinder());
    }
}
