/*
 * Binds the debug dialog's layout. A static map gives the toolbar and container view ids the
 * numbers 1 and 2, and the constructor fetches both views by those numbers once the base binding
 * is built. bind is empty, so nothing from a DebugViewModel reaches these views through it.
 */
package debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import app.binding.ViewModelBinding;
import debug.R;
import debug.viewmodel.DebugViewModel;

/** Binding of layout/debug_dialog.xml: the toolbar and the container of the dialog's screens. */
public class DebugDialogBinding extends ViewModelBinding<DebugViewModel> {
    /**
     * Filled once in the static block before any binding is built, and shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.container, 2);
    }

    public final Toolbar toolbar;
    public final FrameLayout container;

    public DebugDialogBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 3, 0, sViewsWithIds);
        toolbar = view(1);
        container = view(2);
    }

    @Override
    protected void bind(@Nullable DebugViewModel vm) {
    }
}
