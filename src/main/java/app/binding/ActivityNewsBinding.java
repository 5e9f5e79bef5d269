/*
 * Binds the news screen's shared chrome from a NewsActivityVM. Setting the view model invalidates
 * everything, and the next executeBindings hands bindScreen the style, strings, primary colour and
 * play-bar model with no toolbar view model, then runs the toolbar actions binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.news.NewsActivityVM;

import generated.BR;

/**
 * layout/activity_news: the news screen: its toolbar (cast button; the news pages title themselves), the pages' container and the play bar.
 */
public class ActivityNewsBinding extends ToolbarPlayBarActivityBinding {

    @Nullable protected NewsActivityVM mViewModel;

    public ActivityNewsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // Invalidating at construction makes the first binding pass run in full.
        invalidateAll();
    }

    public void setViewModel(@Nullable NewsActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public NewsActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((NewsActivityVM) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        NewsActivityVM vm = mViewModel;
        // clearDirty is called before the null check, so it runs on every pass even when no view
        // model has been set.
        if (clearDirty() && vm != null) bindScreen(vm.getStyle(), vm.getStrings(), vm.getPrimaryColor(), null, vm.getPlayBarVM());
        executeBindingsOn(toolbarActions);
    }
}
