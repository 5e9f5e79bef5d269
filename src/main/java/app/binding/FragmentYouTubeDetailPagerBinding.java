package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import app.actions.YouTubePagerBinderKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_you_tube_detail_pager.xml. Swipes through a feed's videos from the chosen one (setYouTubeItems).
 */
public class FragmentYouTubeDetailPagerBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    @NonNull public final ViewPager2 viewPager;
    @Nullable protected YouTubeDetailPagerFragmentVM mVm;
    @Nullable protected Fragment mView;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentYouTubeDetailPagerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private FragmentYouTubeDetailPagerBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        viewPager = (ViewPager2) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable YouTubeDetailPagerFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public YouTubeDetailPagerFragmentVM getVm() {
        return mVm;
    }

    public void setView(@Nullable Fragment view) {
        mView = view;
        invalidateAll();
    }

    @Nullable
    public Fragment getView() {
        return mView;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.vm) {
            setVm((YouTubeDetailPagerFragmentVM) variable);
            return true;
        }
        if (variableId == BR.view) {
            setView((Fragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        int dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final YouTubeDetailPagerFragmentVM vm = mVm;
        if (vm == null || mView == null || (dirtyFlags & 1) == 0) return;
        YouTubePagerBinderKt.setYouTubeItems(viewPager, vm.getFeature(), vm.getFeed(), vm.getItems(), vm.getPosition(), mView,
                vm.getDisposerListener());
    }
}
