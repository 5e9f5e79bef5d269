package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import advert.AdViewKtKt;
import com.renvolia.framework.adverts.view.AIMAdView;
import com.renvolia.templateapp.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import splash.SplashAdActivityVM;

import app.util.StringExtensionsKt;
import generated.BR;

/**
 * layout/activity_splash_ad: the splash advert screen: the advert view, given the view model's ad request and listener (the
 * advert stand-in answers "no ad", and the view model then dismisses the screen).
 */
public class ActivitySplashAdBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.splashAdContainer, 1);
    }
    @NonNull public final AIMAdView adView;
    @Nullable protected SplashAdActivityVM mViewModel;
    private boolean dirty;

    public ActivitySplashAdBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private ActivitySplashAdBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        ((View) bindings[0]).setTag(null);
        adView = (AIMAdView) bindings[1];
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
        if (vm != null) AdViewKtKt.applyAdOptions(adView, vm.getAdConfig(), vm.getAdListener());
    }
}
