package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_schedule_day.xml. One day's programmes. The list waits for its adapter and binder (see the report): none exists for schedule_episode_item rows.
 */
public class FragmentScheduleDayBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerEpisodes, 1);
    }

    @NonNull public final RecyclerView recyclerEpisodes;
    @Nullable protected ScheduleDayFragmentVM mVm;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentScheduleDayBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private FragmentScheduleDayBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        recyclerEpisodes = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable ScheduleDayFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public ScheduleDayFragmentVM getVm() {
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
            setVm((ScheduleDayFragmentVM) variable);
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
