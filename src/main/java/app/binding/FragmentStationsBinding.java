package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.StationsRecyclerView;

/**
 * Binding of layout/fragment_stations.xml. The list setStations fills. Its view model and fragment are missing, so nothing binds yet.
 */
public class FragmentStationsBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerStations, 1);
    }

    @NonNull public final StationsRecyclerView recyclerStations;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentStationsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private FragmentStationsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        recyclerStations = (StationsRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
