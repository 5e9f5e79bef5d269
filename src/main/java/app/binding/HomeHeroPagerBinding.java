/*
 * Generic base for home layouts whose slot 1 is the hero pager. It keeps the slide LiveData holder
 * and the pager listener, and hands both, with the lifecycle owner, to
 * HomeHeroViewPagerKt.setHeroSlides. Either setter, or a new lifecycle owner, triggers
 * invalidateAll. bind then calls setHeroSlides only when that trio differs from the one it last
 * passed.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.startup.Startup;

import java.util.List;

import app.actions.HomeHeroViewPagerKt;
import app.actions.HeroPagerListener;
import app.viewmodel.LiveDataHolder;
import generated.BR;

/**
 * The hero slider the home layouts share (pager in slot 1): the screen hands it the station's hero
 * slides and its action listener ({@code view}); the pager's adapter is built again only when one
 * of them or the lifecycle owner changes.
 */
public abstract class HomeHeroPagerBinding<V> extends VmBinding<V> {

    @Nullable
    private LiveDataHolder<List<Startup.Station.Feature.HeroSlide>> heroSlides;
    @Nullable
    private HeroPagerListener listener;

    protected HomeHeroPagerBinding(DataBindingComponent component, View root, int viewCount, int liveDataCount) {
        super(component, root, viewCount, liveDataCount);
    }

    public void setHeroSlides(@Nullable LiveDataHolder<List<Startup.Station.Feature.HeroSlide>> heroSlides) {
        this.heroSlides = heroSlides;
        // Marks everything dirty so the next pass reaches bind; the changed check there decides
        // whether the pager is set up again.
        invalidateAll();
    }

    public void setView(@Nullable HeroPagerListener listener) {
        this.listener = listener;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than BR.view go to the superclass. heroSlides has no variable id here and can
        // be set only through setHeroSlides.
        if (variableId != BR.view) return super.setVariable(variableId, variable);
        setView((HeroPagerListener) variable);
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"}) // the Kotlin side may see the slide list as List<? extends HeroSlide>
    @Override
    protected void bind(@Nullable V vm) {
        // changed compares element by element with equals. A rebind with the same holder, listener
        // and owner therefore skips the call, which keeps the adapter from being rebuilt.
        if (!changed(heroSlides, listener, getLifecycleOwner())) return;
        HomeHeroViewPagerKt.setHeroSlides(view(1), (LiveDataHolder) heroSlides, listener, getLifecycleOwner());
    }
}
