/*
 * Binds the Home 2 hero layout, whose one view slot is the pager; slide and listener handling come
 * from HomeHeroPagerBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The Home 2 hero (home_two_hero_layout): the slider alone; its slides carry their own buttons. */
public class HomeTwoHeroLayoutBinding extends HomeHeroPagerBinding<Object> {

    public HomeTwoHeroLayoutBinding(DataBindingComponent component, View root) {
        super(component, root, 2, 0);
    }
}
