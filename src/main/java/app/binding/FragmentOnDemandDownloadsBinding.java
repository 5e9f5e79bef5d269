/*
 * Binds the downloads list to an OnDemandDownloadsFragmentVM. On each bind for which allChanged()
 * is true, it passes the feature, the downloads, the lifecycle owner and the view model's listener
 * to setODItems. No LiveData is registered, matching the 0 passed to the constructor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.actions.EmptyStateODItemRecyclerViewKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM;

/**
 * Binding of layout/fragment_on_demand_downloads.xml. The downloaded podcast episodes (setODItems).
 */
public class FragmentOnDemandDownloadsBinding extends VmBinding<OnDemandDownloadsFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerItems, 1);
    }

    @NonNull public final EmptyStateODItemRecyclerView recyclerItems;

    public FragmentOnDemandDownloadsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 2, 0, sViewsWithIds);
        recyclerItems = view(1);
    }

    @Override
    protected void bind(@Nullable OnDemandDownloadsFragmentVM vm) {
        if (vm == null || !allChanged()) return;
        // The feed argument is null here, where the search binding passes vm.getFeed(); the fifth
        // argument is null in both.
        EmptyStateODItemRecyclerViewKt.setODItems(recyclerItems, vm.getFeature(), null, vm.getDownloads(), null,
                getLifecycleOwner(), vm.getListener(), true);
    }
}
