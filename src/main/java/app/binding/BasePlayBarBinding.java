/*
 * Abstract base for the expanded play bar's bindings. It keeps the toolbar include's binding and
 * the now-playing label, holds the four layout variables, and routes setVariable by BR id to the
 * abstract setters, which subclasses implement to store and apply each value. Only the view model
 * has a getter here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;

import generated.BR;
import theme.ContentDescriptionSource;

/**
 * The expanded play bar (layout playbar_expanded, phone and tablet) as its players use it: the toolbar include,
 * the now-playing label and the four variables.
 */
public abstract class BasePlayBarBinding extends ViewDataBinding {

    @NonNull protected final ToolbarCommonActionsBinding toolbarBinding;
    @NonNull protected final AimTextView nowPlayingLabel;
    @Nullable protected PhoneAndTabletPlayBarVM viewModel;
    @Nullable protected ContentDescriptionSource contentDescriptionSource;
    @Nullable protected Languages.Language.Strings strings;
    @Nullable protected ToolbarViewVM toolbarViewModel;

    /**
     * localFieldCount is passed straight to ViewDataBinding and must match the number of observed
     * fields the subclass tracks.
     */
    protected BasePlayBarBinding(DataBindingComponent component, View root, int localFieldCount,
                                 ToolbarCommonActionsBinding toolbarBinding, AimTextView nowPlayingLabel) {
        super(component, root, localFieldCount);
        this.toolbarBinding = toolbarBinding;
        this.nowPlayingLabel = nowPlayingLabel;
    }

    /**
     * The four variables start null; these setters are where subclasses store and apply them.
     */
    public abstract void setViewModel(@Nullable PhoneAndTabletPlayBarVM viewModel);

    public abstract void setContentDescriptionSource(@Nullable ContentDescriptionSource contentDescriptionSource);

    public abstract void setStrings(@Nullable Languages.Language.Strings strings);

    public abstract void setToolbarViewModel(@Nullable ToolbarViewVM toolbarViewModel);

    @Nullable
    public PhoneAndTabletPlayBarVM getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each BR id maps to its setter with a cast. An id that is not one of the four returns
        // false, so the caller knows this binding ignored it.
        if (variableId == BR.viewModel) setViewModel((PhoneAndTabletPlayBarVM) variable);
        else if (variableId == BR.contentDescriptionSource) setContentDescriptionSource((ContentDescriptionSource) variable);
        else if (variableId == BR.strings) setStrings((Languages.Language.Strings) variable);
        else if (variableId == BR.toolbarViewModel) setToolbarViewModel((ToolbarViewVM) variable);
        else return false;
        return true;
    }
}
