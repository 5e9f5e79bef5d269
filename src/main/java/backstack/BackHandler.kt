/*
 * One-method back-press contract; MultiStackNavigator implements it for its tab stacks.
 */
package backstack

/** Something that can take a back press; false when it has nothing to go back to. */
interface BackHandler {
    fun consumeBack(): Boolean
}
