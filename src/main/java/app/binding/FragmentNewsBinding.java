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
import app.actions.FeatureFeedBinderKt;
import app.actions.ItemContentListener;
import app.actions.ItemDataListener;
import com.renvolia.framework.mvvvm.view.AIMSearchView;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM;
import disposables.Disposable;
import generated.BR;

/**
 * Binding of layout/fragment_news.xml. A search field (shown when the feature has a search URL) above one page per feed (bindFeatureFeeds).
 */
public class FragmentNewsBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.searchView, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull public final AIMSearchView searchView;
    @NonNull public final ViewPager2 viewPager;
    @Nullable protected NewsFragmentVM mVm;
    @Nullable protected Fragment mView;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentNewsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private FragmentNewsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        searchView = (AIMSearchView) bindings[1];
        viewPager = (ViewPager2) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable NewsFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public NewsFragmentVM getVm() {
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
            setVm((NewsFragmentVM) variable);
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
        final NewsFragmentVM vm = mVm;
        if (vm == null || (dirtyFlags & 1) == 0) return;
        searchView.setVisibility(Boolean.TRUE.equals(vm.getSearchEnabled()) ? View.VISIBLE : View.GONE);
        searchView.setQueryHint(vm.getStrings().getPodcast_search_placeholder());
        searchView.setListener(vm.getSearchListener());
        // The feeds pager releases its adapter through the view model's disposer, which takes any ViewCallback.
        final ItemContentListener disposer = vm.getDisposerBinder();
        FeatureFeedBinderKt.bindFeatureFeeds(viewPager, vm.getFeature(), mView, new ItemDataListener() {
            @Override
            public void addDisposable(@NonNull Disposable disposable) {
                disposer.addDisposable(disposable);
            }
        });
    }
}
