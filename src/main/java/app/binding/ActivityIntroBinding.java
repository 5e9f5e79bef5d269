package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.R;

import adapters.TextBindingAdapter;
import generated.BR;
import intro.IntroActivityVM;

/**
 * layout/activity_intro: the start screen. The spinner shows while the view model loads the config
 * (IntroActivityVM.getLoading(), LiveData slot 0); the version label shows IntroActivityVM.getVersionName().
 */
public class ActivityIntroBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.introProgress, 1);
        sViewsWithIds.put(R.id.introVersion, 2);
    }

    @NonNull public final ProgressBar progress;
    @NonNull public final TextView version;
    @Nullable protected IntroActivityVM mViewModel;
    private boolean dirty;

    public ActivityIntroBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ActivityIntroBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1);
        ((View) bindings[0]).setTag(null);
        progress = (ProgressBar) bindings[1];
        version = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable IntroActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public IntroActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((IntroActivityVM) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        IntroActivityVM vm = mViewModel;
        updateLiveDataRegistration(0, vm == null ? null : vm.getLoading());
        boolean loading = vm == null || !Boolean.FALSE.equals(vm.getLoading().getValue());
        progress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        TextBindingAdapter.setText(version, vm == null ? null : vm.getVersionName());
    }
}
