/*
 * Subclasses build, from what the slide currently shows, the ConsentItemType that heads the
 * slide's action sheet.
 */
package hero

import app.viewmodel.BaseViewModel
import consent.ConsentItemType

/**
 * Base of the hero slide view models whose slide can be shared: the slide gives what it shows as
 * the header of its action sheet (HeroSlideAdapter sends it with MORE).
 */
abstract class HeroSlideViewModel<V> : BaseViewModel<V>() {

    abstract fun getViewState(): ConsentItemType
}
