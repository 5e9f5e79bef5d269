/*
 * Walks a view tree depth first, in child order; a view that neither matches nor is a ViewGroup
 * adds nothing.
 */
package testing

import android.view.View
import android.view.ViewGroup

/** The views of [type] in [root]'s tree, not looking inside one that is found. */
fun <T : View> find(root: View, type: Class<T>): List<T> = when {
    type.isInstance(root) -> listOf(type.cast(root)!!)
    root is ViewGroup -> (0 until root.childCount).flatMap { find(root.getChildAt(it), type) }
    else -> emptyList()
}
