package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.actions.EmptyStateNewsBindingsKtKt;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.news.newssearch.NewsSearchFragmentVM;
import generated.BR;

/**
 * Binding of layout/fragment_news_search.xml. The result count, a progress bar while searching and the found articles.
 */
public class FragmentNewsSearchBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.statusText, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.recyclerNews, 3);
    }

    @NonNull public final TextView statusText;
    @NonNull public final ProgressBar progress;
    @NonNull public final EmptyStateNewsFeedItemsRecyclerView recyclerNews;
    @Nullable protected NewsSearchFragmentVM mVm;
    // 1: a variable or the lifecycle owner changed, so everything is bound again; 2: an observed value changed
    private int mDirtyFlags;

    public FragmentNewsSearchBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private FragmentNewsSearchBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 2);
        statusText = (TextView) bindings[1];
        progress = (ProgressBar) bindings[2];
        recyclerNews = (EmptyStateNewsFeedItemsRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setVm(@Nullable NewsSearchFragmentVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public NewsSearchFragmentVM getVm() {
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
            setVm((NewsSearchFragmentVM) variable);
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
        final NewsSearchFragmentVM vm = mVm;
        if (vm == null) return;
        updateLiveDataRegistration(0, vm.getSearchLabel());
        updateLiveDataRegistration(1, vm.getLoading());
        statusText.setText(vm.getSearchLabel().getValue());
        progress.setVisibility(Boolean.TRUE.equals(vm.getLoading().getValue()) ? View.VISIBLE : View.GONE);
        if ((dirtyFlags & 1) == 0) return;
        EmptyStateNewsBindingsKtKt.setEmptyStateNewsItems(recyclerNews, vm.getFeature(), vm.getFeed(), null, vm.getItems(),
                getLifecycleOwner(), vm.getItemClickListener(), true);
    }
}
