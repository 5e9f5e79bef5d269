package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.actions.YouTubeItemRecyclerViewKtKt;
import com.renvolia.framework.mvvvm.view.AIMSwipeToRefreshLayout;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.YouTubeItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_you_tube_feed.xml. Pull-to-refresh list of one feed's videos (setYouTubeFeedItems).
 */
public class FragmentYouTubeFeedBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.recyclerVideos, 2);
    }

    @NonNull public final AIMSwipeToRefreshLayout swipeRefresh;
    @NonNull public final YouTubeItemRecyclerView recyclerVideos;
    @Nullable protected YouTubeFeedFragmentVM mVm;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentYouTubeFeedBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private FragmentYouTubeFeedBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1);
        swipeRefresh = (AIMSwipeToRefreshLayout) bindings[1];
        recyclerVideos = (YouTubeItemRecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable YouTubeFeedFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public YouTubeFeedFragmentVM getVm() {
        return mVm;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.vm) {
            setVm((YouTubeFeedFragmentVM) variable);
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
        final YouTubeFeedFragmentVM vm = mVm;
        if (vm == null) return;
        updateLiveDataRegistration(0, vm.getLoading());
        swipeRefresh.setRefreshing(Boolean.TRUE.equals(vm.getLoading().getValue()));
        if ((dirtyFlags & 1) == 0) return;
        swipeRefresh.setSwipeToRefreshListener(vm.getRefreshListener());
        YouTubeItemRecyclerViewKtKt.setYouTubeFeedItems(recyclerVideos, vm.getFeature(), vm.getItems(), getLifecycleOwner(),
                vm.getItemListener());
    }
}
