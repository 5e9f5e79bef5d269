/*
 * Binds the splash advert screen. The view registered under splashAdContainer becomes adView, and
 * each bind hands it the view model's ad configuration and listener through applyAdOptions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import advert.AdViewKtKt;
import com.renvolia.framework.adverts.view.AIMAdView;
import com.renvolia.templateapp.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import splash.SplashAdActivityVM;

/**
 * layout/activity_splash_ad: the splash advert screen: the advert view, given the view model's ad request and listener (the
 * advert stand-in answers "no ad", and the view model then dismisses the screen).
 */
public class ActivitySplashAdBinding extends ViewModelBinding<SplashAdActivityVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.splashAdContainer, 1);
    }

    @NonNull public final AIMAdView adView;

    public ActivitySplashAdBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The binding has two view slots, the root and the container, and no live slots, so
        // nothing here is observed and the ad options are applied only when bind runs.
        super(component, root, 2, 0, sViewsWithIds);
        adView = view(1);
    }

    @Override
    protected void bind(@Nullable SplashAdActivityVM vm) {
        // With no view model, the ad view keeps whatever options it already has.
        if (vm != null) AdViewKtKt.applyAdOptions(adView, vm.getAdConfig(), vm.getAdListener());
    }
}
