/*
 * Binds a home content belt. The feature's title goes into view 1 on every pass. The horizontal
 * list in view 2 is set up through setupVeltaRio only when changed() reports a change in the
 * feature, the layout type, the Host set as the view variable or the lifecycle owner.
 * setLayoutType and setView both invalidate the binding, so a new value takes effect.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.startup.Startup;

import app.actions.Host;
import app.actions.VeltaRioBindingsKt;
import generated.BR;

/**
 * A home content belt (home_content_belt_theme_*): the feature's ({@code vm}) title over its
 * horizontal item list, which is set up again only when the feature, layout type, listener
 * ({@code view}) or lifecycle owner changes.
 */
public abstract class HomeBeltBinding extends VmBinding<Startup.Station.Feature> {

    /**
     * Passed to setupVeltaRio. It stays null until setLayoutType is called.
     */
    @Nullable
    private Startup.LayoutType layoutType;
    @Nullable
    private Host listener;

    protected HomeBeltBinding(DataBindingComponent component, View root) {
        // 3 is the root plus the title (1) and the list (2). No LiveData is observed.
        super(component, root, 3, 0);
    }

    public void setLayoutType(@Nullable Startup.LayoutType layoutType) {
        this.layoutType = layoutType;
        invalidateAll();
    }

    public void setView(@Nullable Host listener) {
        this.listener = listener;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.view carries the Host, and any other value throws ClassCastException. All other ids
        // go to VmBinding.
        if (variableId != BR.view) return super.setVariable(variableId, variable);
        setView((Host) variable);
        return true;
    }

    @Override
    protected void bind(@Nullable Startup.Station.Feature feature) {
        text(view(1), feature == null ? null : feature.getTitle());
        // When all four inputs are unchanged, the list is not set up again and only the title is
        // refreshed.
        if (!changed(feature, layoutType, listener, getLifecycleOwner())) return;
        VeltaRioBindingsKt.setupVeltaRio(view(2), feature, layoutType, getLifecycleOwner(), listener);
    }
}
