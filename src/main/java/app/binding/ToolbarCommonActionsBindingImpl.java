/*
 * Binds the toolbar actions to a ToolbarViewVM and an icon colour. It observes the title and the
 * back-button flag, so their changes rebind without a new view model. Setters and LiveData changes
 * only mark the binding dirty; executeBindings then re-registers both streams and sets the text,
 * visibility and tints from the current values. Both buttons share one callback and are told apart
 * by the id given to each ClickHandler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.mediarouter.app.MediaRouteButton;

import com.renvolia.templateapp.R;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

import adapters.ColorBindingAdapter;
import adapters.TextBindingAdapter;
import generated.BR;
import ui.binding.ClickHandler;

/**
 * layout/toolbar_common_actions: the title (LiveData slot 0), the back button shown while the page asks for it
 * (slot 1), the close button shown while a screen listens to the toolbar, the cast button, all icons tinted
 * with iconColor.
 */
public class ToolbarCommonActionsBindingImpl extends ToolbarCommonActionsBinding implements ClickHandler.Callback {

    /**
     * Maps each view id to its index in the bindings array; index 0 is left for the tagged view
     * whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbarBackButton, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.mediaRouterButton, 3);
        sViewsWithIds.put(R.id.toolbarCloseButton, 4);
    }

    private boolean dirty;

    public ToolbarCommonActionsBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five slots: the tagged view at 0 and the four id-mapped views at 1 to 4.
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private ToolbarCommonActionsBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // A local field count of 2 matches the two LiveData slots registered in executeBindings.
        super(component, root, 2, (ImageView) bindings[1], (TextView) bindings[2],
                (MediaRouteButton) bindings[3], (ImageView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Source id 1 means back and 2 means close; onItemClick decides by these numbers.
        backButton.setOnClickListener(new ClickHandler(this, 1));
        closeButton.setOnClickListener(new ClickHandler(this, 2));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ToolbarViewVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void setIconColor(@Nullable String iconColor) {
        mIconColor = iconColor;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both variable ids name the same view model, so either layout variable reaches
        // setViewModel.
        if (variableId == BR.viewModel || variableId == BR.toolbarVM) {
            setViewModel((ToolbarViewVM) variable);
        } else if (variableId == BR.iconColor) {
            setIconColor((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(int sourceId, View view) {
        ToolbarViewVM vm = mViewModel;
        if (vm == null) return;
        // Any id other than 1 is treated as close. Clicks that arrive before a view model is set
        // are dropped.
        if (sourceId == 1) vm.onBackClicked(); else vm.onCloseClicked();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Any change of the title or back-button stream asks for a full rebind.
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
        ToolbarViewVM vm = mViewModel;
        // Registering on every pass moves the observers to the current view model's streams and
        // drops them when the view model is null.
        updateLiveDataRegistration(0, vm == null ? null : vm.getTitle());
        updateLiveDataRegistration(1, vm == null ? null : vm.getShowBackBtn());
        TextBindingAdapter.setText(titleText, vm == null ? null : vm.getTitle().getValue());
        // Only an explicit true shows the button; null or false hides it.
        boolean showBack = vm != null && Boolean.TRUE.equals(vm.getShowBackBtn().getValue());
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // The close button depends on whether the view model holds a view. Nothing here observes
        // that, so the button updates only on a rebind with another cause.
        closeButton.setVisibility(vm != null && vm.getView() != null ? View.VISIBLE : View.GONE);
        ColorBindingAdapter.setColor(backButton, mIconColor);
        ColorBindingAdapter.setColor(closeButton, mIconColor);
        // Only the title colour skips a null value; the buttons get setColor even when the colour
        // is null.
        if (mIconColor != null) titleText.setTextColor(app.util.StringExtensionsKt.toColorInt(mIconColor));
    }
}
