package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import splash.SplashAdActivityVM;

import app.util.StringExtensionsKt;
import generated.BR;

/**
 * layout/activity_splash_ad: the splash advert screen: the container the advert shows in (the advert stand-in answers "no ad",
 * and the view model then dismisses the screen).
 */
public class ActivitySplashAdBinding extends ViewDataBinding {

    @Nullable protected SplashAdActivityVM mViewModel;
    private boolean dirty;

    public ActivitySplashAdBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private ActivitySplashAdBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable SplashAdActivityVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public SplashAdActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((SplashAdActivityVM) variable);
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
        SplashAdActivityVM vm = mViewModel;
    }
}
