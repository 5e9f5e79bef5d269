/*
 * Binds the play bar's two child players from one set of variables. setUp makes the bar build its
 * content and finds this binding on the first child. bind or the single setters then store the
 * values and mark the binding dirty. executeBindings later reads the stored values. It gives the
 * collapsed player only the nested player view model, the strings and the content description
 * source, and the expanded player the whole view model, the strings and the toolbar view model.
 * Nothing is observed, so the players change only when a variable is set again.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMExpandablePlayBar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.view.view.PlaybarCollapsed;
import com.renvolia.templateapp.view.view.PlaybarExpanded;
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

import app.actions.PlaybarCollapsedKt;
import app.actions.PlaybarExpandedBindingsKt;
import generated.BR;
import theme.ContentDescriptionSource;

/**
 * layout/playbar, a merge of the two players AIMExpandablePlayBar slides: the collapsed bar (the play bar's
 * player view model, strings and colour) and the expanded one (the play bar view model, strings and its
 * toolbar view model). The screens' layouts hold an empty AIMExpandablePlayBar, which setUp fills with it.
 */
public class PlaybarBinding extends ViewDataBinding {

    @NonNull public final PlaybarCollapsed collapsed;
    @NonNull public final PlaybarExpanded expanded;
    @Nullable protected PhoneAndTabletPlayBarVM mViewModel;
    @Nullable protected Languages.Language.Strings mStrings;
    @Nullable protected ToolbarViewVM mToolbarViewModel;
    @Nullable protected ContentDescriptionSource mContentDescriptionSource;
    /**
     * Guarded by this object's monitor. invalidateAll sets it, executeBindings clears it at its
     * start, and hasPendingBindings reports it.
     */
    private boolean dirty;

    public PlaybarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, new View[]{root});
    }

    public PlaybarBinding(@Nullable DataBindingComponent component, @NonNull View[] roots) {
        // Two slots: the tagged collapsed and expanded players land at indexes 0 and 1.
        this(component, roots, mapBindings(component, roots, 2, null, null));
    }

    private PlaybarBinding(DataBindingComponent component, View[] roots, Object[] bindings) {
        super(component, roots[0], 0);
        collapsed = (PlaybarCollapsed) bindings[0];
        expanded = (PlaybarExpanded) bindings[1];
        // The tags served only to find these views during mapping, so they are cleared once the
        // fields hold the views.
        collapsed.setTag(null);
        expanded.setTag(null);
        setRootTag(roots);
        // Marks the binding dirty so the first pass binds the players even if no variable is ever
        // set.
        invalidateAll();
    }

    /** Inflates the two players into the bar (once) and returns their binding. */
    @Nullable
    public static PlaybarBinding setUp(@NonNull AIMExpandablePlayBar bar) {
        // Builds the bar's content only while it is still empty, so repeated calls reuse the same
        // children and the same binding.
        if (bar.getChildCount() == 0) bar.setup();
        // Returns null when setup left the bar empty or when the first child carries no binding.
        return bar.getChildCount() == 0 ? null : DataBindingUtil.findBinding(bar.getChildAt(0));
    }

    /** Hands the players their variables and the screen's lifecycle owner. */
    public void bind(@Nullable PhoneAndTabletPlayBarVM viewModel, @Nullable Languages.Language.Strings strings,
                     @Nullable ToolbarViewVM toolbarViewModel, @Nullable ContentDescriptionSource color,
                     @Nullable androidx.lifecycle.LifecycleOwner owner) {
        setLifecycleOwner(owner);
        // Every field is replaced, so a null argument clears the matching value rather than
        // keeping the old one.
        mViewModel = viewModel;
        mStrings = strings;
        mToolbarViewModel = toolbarViewModel;
        mContentDescriptionSource = color;
        invalidateAll();
    }

    public void setViewModel(@Nullable PhoneAndTabletPlayBarVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    public void setStrings(@Nullable Languages.Language.Strings strings) {
        mStrings = strings;
        invalidateAll();
    }

    public void setToolbarViewModel(@Nullable ToolbarViewVM toolbarViewModel) {
        mToolbarViewModel = toolbarViewModel;
        invalidateAll();
    }

    public void setContentDescriptionSource(@Nullable ContentDescriptionSource contentDescriptionSource) {
        mContentDescriptionSource = contentDescriptionSource;
        invalidateAll();
    }

    @Nullable
    public PhoneAndTabletPlayBarVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare. A value of the wrong type for a
        // known id fails the cast with a ClassCastException.
        if (variableId == BR.viewModel) setViewModel((PhoneAndTabletPlayBarVM) variable);
        else if (variableId == BR.strings) setStrings((Languages.Language.Strings) variable);
        else if (variableId == BR.toolbarViewModel) setToolbarViewModel((ToolbarViewVM) variable);
        else if (variableId == BR.contentDescriptionSource) setContentDescriptionSource((ContentDescriptionSource) variable);
        else return false;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so no field change ever needs a rebind.
        return false;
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
            // Cleared before the values are read, so a setter called during this pass marks the
            // binding dirty again and gets a pass of its own.
            dirty = false;
        }
        PhoneAndTabletPlayBarVM vm = mViewModel;
        // A null view model or a null play bar view model gives the collapsed player a null player
        // view model.
        TAPlayBarVM playBarVm = vm == null ? null : vm.getPlayBarVm();
        PlaybarCollapsedKt.bindCollapsed(collapsed, playBarVm == null ? null : playBarVm.getPlayerViewModel(),
                mStrings, mContentDescriptionSource);
        // The toolbar view model reaches only the expanded player, and the content description
        // source reaches only the collapsed one.
        PlaybarExpandedBindingsKt.bindPlayBar(expanded, vm, mStrings, mToolbarViewModel);
    }
}
