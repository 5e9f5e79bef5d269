package debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import debug.R;
import debug.viewmodel.DebugViewModel;
import generated.BR;

/** Binding of layout/debug_dialog.xml: the toolbar and the container of the dialog's screens. */
public class DebugDialogBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.container, 2);
    }

    public final Toolbar toolbar;
    public final FrameLayout container;
    @Nullable protected DebugViewModel mViewModel;

    public DebugDialogBinding(@Nullable DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private DebugDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        toolbar = (Toolbar) bindings[1];
        container = (FrameLayout) bindings[2];
        setRootTag(root);
    }

    public void setViewModel(@Nullable DebugViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public DebugViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((DebugViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
