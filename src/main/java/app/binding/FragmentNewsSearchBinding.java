/*
 * Binds the search screen to a NewsSearchFragmentVM. Two LiveData values, the search label and the
 * loading flag, are registered at slots 0 and 1 and are copied to the status text and the progress
 * bar on every bind. The result list is handed to setEmptyStateNewsItems only when allChanged() is
 * true, with null as its fourth argument.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.actions.EmptyStateNewsBindingsKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.news.newssearch.NewsSearchFragmentVM;

/**
 * Binding of layout/fragment_news_search.xml. The result count, a progress bar while searching and the found articles.
 */
public class FragmentNewsSearchBinding extends VmBinding<NewsSearchFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.statusText, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.recyclerNews, 3);
    }

    @NonNull public final TextView statusText;
    @NonNull public final ProgressBar progress;
    @NonNull public final EmptyStateNewsFeedItemsRecyclerView recyclerNews;

    public FragmentNewsSearchBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 2 matches the two LiveData slots, 0 and 1, that bind registers.
        super(component, root, 4, 2, sViewsWithIds);
        statusText = view(1);
        progress = view(2);
        recyclerNews = view(3);
    }

    @Override
    protected void bind(@Nullable NewsSearchFragmentVM vm) {
        if (vm == null) return;
        // Slot order is fixed: the label is slot 0 and loading is slot 1, so swapping these calls
        // would swap which value each slot tracks.
        updateLiveDataRegistration(0, vm.getSearchLabel());
        updateLiveDataRegistration(1, vm.getLoading());
        statusText.setText(vm.getSearchLabel().getValue());
        // Only TRUE shows the bar; a null or FALSE loading value hides it with GONE.
        progress.setVisibility(Boolean.TRUE.equals(vm.getLoading().getValue()) ? View.VISIBLE : View.GONE);
        if (!allChanged()) return;
        EmptyStateNewsBindingsKt.setEmptyStateNewsItems(recyclerNews, vm.getFeature(), vm.getFeed(), null, vm.getItems(),
                getLifecycleOwner(), vm.getItemClickListener(), true);
    }
}
