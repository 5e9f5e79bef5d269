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
import app.actions.TabLayoutBindingsKtKt;
import com.renvolia.framework.mvvvm.view.AIMTabLayout;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_home2_pager.xml. Tabs and pages for the station's features (setupTabs).
 */
public class FragmentHome2PagerBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull public final AIMTabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;
    @Nullable protected Home2PagerFragmentVM mVm;
    @Nullable protected Fragment mView;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentHome2PagerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private FragmentHome2PagerBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        tabLayout = (AIMTabLayout) bindings[1];
        viewPager = (ViewPager2) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable Home2PagerFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public Home2PagerFragmentVM getVm() {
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
            setVm((Home2PagerFragmentVM) variable);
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
        final Home2PagerFragmentVM vm = mVm;
        if (vm == null || mView == null || (dirtyFlags & 1) == 0) return;
        TabLayoutBindingsKtKt.setupTabs(viewPager, vm.getFeatures(), mView, vm.getStyle(), tabLayout, vm.getDisposerBinder());
    }
}
