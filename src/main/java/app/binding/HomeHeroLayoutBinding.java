/*
 * Extends the hero pager binding with an options row in view 2. After HomeHeroPagerBinding's bind
 * runs, the options view is given the view model and its actions LiveData, which is observed in
 * slot 0.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal;
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;

import app.actions.HeroOptionsBinderKt;

/**
 * The home hero (home_hero_layout): the slider, and below it the action buttons of the hero
 * options view model ({@code vm}), which follow its actions.
 */
public class HomeHeroLayoutBinding extends HomeHeroPagerBinding<HomeHeroOptionsVM> {

    public HomeHeroLayoutBinding(DataBindingComponent component, View root) {
        // 3 is the root plus views 1 and 2. The single LiveData slot is for the actions.
        super(component, root, 3, 1);
    }

    @Override
    protected void bind(@Nullable HomeHeroOptionsVM vm) {
        super.bind(vm);
        HomeHeroOptionsHorizontal options = view(2);
        HeroOptionsBinderKt.bindHeroOptionsViewModel(options, vm);
        // Without a view model both calls get null, and the actions slot is not registered.
        HeroOptionsBinderKt.setHeroOptions(options, vm == null ? null : live(0, vm.getActions()));
    }
}
