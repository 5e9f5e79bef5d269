/*
 * Gives every item half the given total on each side and pads the list by the same half, so items
 * sit the full total apart and from the edges. The last item's bottom uses its own value.
 */
package app.actions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(totalSpacing: Int, private val lastItemBottom: Int) :
    RecyclerView.ItemDecoration() {
    private val spacing = totalSpacing / 2
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Padding is rewritten only when the left padding differs; for example, a total of 16
        // gives 8 on all sides.
        if (parent.paddingLeft != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing)
            parent.clipToPadding = false
        }
        val item = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        outRect.top = spacing
        if (item == count - 1) {
            outRect.bottom = lastItemBottom
        } else {
            outRect.bottom = spacing
        }
        outRect.left = spacing
        outRect.right = spacing
    }
}
