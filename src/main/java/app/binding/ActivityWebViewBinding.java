package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.activity.webview.WebViewActivityVM;

import generated.BR;

/**
 * layout/activity_web_view: the in-app browser: the web-view toolbar (title, close, back), the page's container and the play bar.
 */
public class ActivityWebViewBinding extends ToolbarPlayBarActivityBinding {

    @Nullable protected WebViewActivityVM mViewModel;

    public ActivityWebViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        invalidateAll();
    }

    public void setViewModel(@Nullable WebViewActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public WebViewActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((WebViewActivityVM) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        WebViewActivityVM vm = mViewModel;
        if (clearDirty() && vm != null) bindScreen(vm.getStyle(), vm.getStrings(), vm.getPrimaryColor(), vm.getToolbarVM().getToolbarVM(), vm.getPlayBarVM());
        executeBindingsOn(toolbarActions);
    }
}
