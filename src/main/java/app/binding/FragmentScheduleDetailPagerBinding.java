package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import app.actions.ScheduleDetailBinderKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_schedule_detail_pager.xml. Pages through a day's episodes from the chosen one (bindScheduleDetails).
 */
public class FragmentScheduleDetailPagerBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    @NonNull public final ViewPager2 viewPager;
    @Nullable protected ScheduleDetailPagerFragmentVM mVm;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentScheduleDetailPagerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private FragmentScheduleDetailPagerBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        viewPager = (ViewPager2) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable ScheduleDetailPagerFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public ScheduleDetailPagerFragmentVM getVm() {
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
            setVm((ScheduleDetailPagerFragmentVM) variable);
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
        final ScheduleDetailPagerFragmentVM vm = mVm;
        if (vm == null || (dirtyFlags & 1) == 0) return;
        ScheduleDetailBinderKt.bindScheduleDetails(viewPager, vm.getEpisodes(), vm.getInitialPosition(), vm.getDayIndex(),
                vm.getDisposerListener());
    }
}
