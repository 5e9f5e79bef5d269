package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.actions.EmptyStateODItemRecyclerViewKtKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_on_demand_downloads.xml. The downloaded podcast episodes (setODItems).
 */
public class FragmentOnDemandDownloadsBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerItems, 1);
    }

    @NonNull public final EmptyStateODItemRecyclerView recyclerItems;
    @Nullable protected OnDemandDownloadsFragmentVM mVm;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentOnDemandDownloadsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private FragmentOnDemandDownloadsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        recyclerItems = (EmptyStateODItemRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable OnDemandDownloadsFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public OnDemandDownloadsFragmentVM getVm() {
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
            setVm((OnDemandDownloadsFragmentVM) variable);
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
        final OnDemandDownloadsFragmentVM vm = mVm;
        if (vm == null || (dirtyFlags & 1) == 0) return;
        EmptyStateODItemRecyclerViewKtKt.setODItems(recyclerItems, vm.getFeature(), null, vm.getDownloads(), null,
                getLifecycleOwner(), vm.getListener(), true);
    }
}
