/*
 * Generic base for list rows that hold an MPU advert. Subclasses say where the row's advert model
 * is, and bind passes its ad config to the ad view and its visibility flag to the view's shown
 * state.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.framework.adverts.view.AIMAdView;
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM;

import adconfig.AdConfig;
import advert.AdViewKtKt;

/**
 * An in-list advert slot (binding_1: the banner view): requests its row's MPU advert and shows the
 * view only once an ad has loaded.
 */
public abstract class AdvertRowBinding<V> extends VmBinding<V> {

    /**
     * The last config handed to the ad view. It is compared by reference, so a rebind with the
     * same config object does not apply the options again.
     */
    @Nullable
    private AdConfig requested;

    protected AdvertRowBinding(DataBindingComponent component, View root) {
        super(component, root, 2, 2);
    }

    /** The row's advert view model. */
    protected abstract MPUAdvertVM advert(V vm);

    @Override
    protected void bind(@Nullable V vm) {
        if (vm == null) return;
        MPUAdvertVM advert = advert(vm);
        AIMAdView view = view(1);
        AdConfig config = live(0, advert.getAdConfig());
        if (config != requested) {
            requested = config;
            AdViewKtKt.applyAdOptions(view, config, advert);
        }
        shown(view, live(1, advert.getAdvertVisible()));
    }
}
