/*
 * Holds the views every content screen shares and binds them in one step. bindScreen paints the
 * background, passes the toolbar view model and icon colour to the included toolbar actions, hooks
 * up the play bar listener and sets up the play bar's own binding once. The included toolbar
 * binding is tied to this one, so invalidation and pending checks cover both, while its LiveData
 * changes are handled inside it. The lifecycle owner must be set before bindScreen, because the
 * play bar receives only the owner current at that call.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.view.AIMExpandablePlayBar;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

import app.util.StringExtensionsKt;
import theme.ContentDescriptionSource;

/**
 * What the content screens' layouts (activity_news, _on_demand, _schedule, _web_view, _you_tube) share: a
 * toolbar holding the common actions (include in slot 2 at index 6), a fragment container and the play bar
 * (slot 3, filled with layout playbar). Each subclass hands bindScreen its view model's style, strings, colour and view models.
 */
public abstract class ToolbarPlayBarActivityBinding extends ViewDataBinding {

    /**
     * Seven binding slots: slot 2 is the include's root, and index 6 receives the included
     * binding.
     */
    protected static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);

    static {
        sIncludes.setIncludes(2, new String[]{"toolbar_common_actions"}, new int[]{6},
                new int[]{R.layout.toolbar_common_actions});
    }

    @NonNull public final Toolbar toolbar;
    @NonNull public final AIMExpandablePlayBar playBar;
    @NonNull public final ToolbarCommonActionsBinding toolbarActions;
    private boolean dirty;
    @Nullable private PlaybarBinding playbarBinding;

    protected ToolbarPlayBarActivityBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, sIncludes, null));
    }

    private ToolbarPlayBarActivityBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Clears the mapping tags on the four tagged views at indexes 0 to 3.
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
        toolbar = (Toolbar) bindings[1];
        playBar = (AIMExpandablePlayBar) bindings[3];
        toolbarActions = (ToolbarCommonActionsBinding) bindings[6];
        // Making the include a contained binding routes its rebind requests through this binding.
        setContainedBinding(toolbarActions);
        setRootTag(root);
    }

    protected void bindScreen(@Nullable Styles.Style style, @Nullable Languages.Language.Strings strings,
                              @Nullable ContentDescriptionSource color, @Nullable ToolbarViewVM toolbarVM,
                              @Nullable PhoneAndTabletPlayBarVM playBarVM) {
        // Without a style or a background colour, the root and the toolbar keep their current
        // background.
        if (style != null && style.getPrimaryBackgroundColor() != null) {
            int background = StringExtensionsKt.toColorInt(style.getPrimaryBackgroundColor());
            getRoot().setBackgroundColor(background);
            toolbar.setBackgroundColor(background);
        }
        toolbarActions.setViewModel(toolbarVM);
        // A null style passes a null icon colour.
        toolbarActions.setIconColor(style == null ? null : style.getMenuIconColor());
        // With a null play bar view model, the bar keeps its existing listener.
        if (playBarVM != null) playBar.setListener(playBarVM.getPlayBarListener());
        // Cached after the first successful setup; while setup yields null, each call tries again.
        if (playbarBinding == null) playbarBinding = PlaybarBinding.setUp(playBar);
        // Passes the owner current at this call; a later setLifecycleOwner reaches the toolbar
        // actions but not the play bar binding.
        if (playbarBinding != null) playbarBinding.bind(playBarVM, strings, toolbarVM, color, getLifecycleOwner());
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarActions.setLifecycleOwner(lifecycleOwner);
        // This also invalidates the toolbar actions, since invalidateAll forwards to them.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed here; the included binding observes the toolbar's LiveData.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        toolbarActions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) return true;
        }
        // Pending work in the include counts too, so a toolbar title change reports pending
        // bindings here.
        return toolbarActions.hasPendingBindings();
    }

    /**
     * Clears the flag at the start of a subclass's executeBindings and tells whether a variable or the
     * lifecycle owner changed; a pass the toolbar's own data asked for only rebinds the toolbar.
     */
    protected boolean clearDirty() {
        synchronized (this) {
            boolean wasDirty = dirty;
            // For example, after only a toolbar title change this returns false, because that
            // change set the include's flag, not this one.
            dirty = false;
            return wasDirty;
        }
    }
}
