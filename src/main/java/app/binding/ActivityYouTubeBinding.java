package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM;

import generated.BR;

/**
 * layout/activity_you_tube: the YouTube screen: its toolbar, the feed or detail pager's container and the play bar.
 */
public class ActivityYouTubeBinding extends ToolbarPlayBarActivityBinding {

    @Nullable protected YouTubeActivityVM mViewModel;

    public ActivityYouTubeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        invalidateAll();
    }

    public void setViewModel(@Nullable YouTubeActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public YouTubeActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((YouTubeActivityVM) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        YouTubeActivityVM vm = mViewModel;
        if (clearDirty() && vm != null) bindScreen(vm.getStyle(), vm.getStrings(), vm.getPrimaryColor(), vm.getToolbarVM().getToolbarVM(), vm.getPlayBarVM());
        executeBindingsOn(toolbarActions);
    }
}
