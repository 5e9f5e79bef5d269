/*
 * Binds the episode search screen to an OnDemandSearchFragmentVM. The status text and the loading
 * flag are registered at LiveData slots 0 and 1 and are copied to the text view and the progress
 * bar on every bind. The results go to setODItems with the feature, the feed and the view model's
 * listener only when allChanged() is true.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.actions.EmptyStateODItemRecyclerViewKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM;

/**
 * Binding of layout/fragment_on_demand_search.xml. The result count, a progress bar while searching and the found episodes (setODItems).
 */
public class FragmentOnDemandSearchBinding extends VmBinding<OnDemandSearchFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.statusText, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.recyclerItems, 3);
    }

    @NonNull public final TextView statusText;
    @NonNull public final ProgressBar progress;
    @NonNull public final EmptyStateODItemRecyclerView recyclerItems;

    public FragmentOnDemandSearchBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 2 matches the two LiveData slots registered in bind: 0 for the status text, 1 for
        // loading.
        super(component, root, 4, 2, sViewsWithIds);
        statusText = view(1);
        progress = view(2);
        recyclerItems = view(3);
    }

    @Override
    protected void bind(@Nullable OnDemandSearchFragmentVM vm) {
        if (vm == null) return;
        updateLiveDataRegistration(0, vm.getStatusText());
        updateLiveDataRegistration(1, vm.getLoading());
        // These two updates come before the allChanged() check, so a bind that changes only the
        // status or the loading value still refreshes them.
        statusText.setText(vm.getStatusText().getValue());
        // A null loading value hides the bar; only TRUE makes it VISIBLE.
        progress.setVisibility(Boolean.TRUE.equals(vm.getLoading().getValue()) ? View.VISIBLE : View.GONE);
        if (!allChanged()) return;
        EmptyStateODItemRecyclerViewKt.setODItems(recyclerItems, vm.getFeature(), vm.getFeed(), vm.getResults(), null,
                getLifecycleOwner(), vm.getListener(), true);
    }
}
