/*
 * Fills the pager with a feed's videos once both the view model and the host fragment are set. The
 * fragment is passed on so that the pages can be hosted in it, together with the position of the
 * video to start from.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import app.actions.YouTubePagerBinderKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM;

/**
 * Binding of layout/fragment_you_tube_detail_pager.xml. Swipes through a feed's videos from the chosen one (setYouTubeItems).
 */
public class FragmentYouTubeDetailPagerBinding extends FragmentViewBinding<YouTubeDetailPagerFragmentVM> {

    /**
     * viewPager is read back from index 1 in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    @NonNull public final ViewPager2 viewPager;

    public FragmentYouTubeDetailPagerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, sViewsWithIds);
        viewPager = view(1);
    }

    @Override
    protected void bind(@Nullable YouTubeDetailPagerFragmentVM vm) {
        // Both variables are needed. Until setView supplies the fragment nothing is bound, and
        // setView's invalidateAll then leads to the pass that fills the pager. Passes where
        // allChanged() is false leave the pager as it is.
        if (vm == null || mView == null || !allChanged()) return;
        YouTubePagerBinderKt.setYouTubeItems(viewPager, vm.getFeature(), vm.getFeed(), vm.getItems(), vm.getPosition(), mView,
                vm.getDisposerListener());
    }
}
