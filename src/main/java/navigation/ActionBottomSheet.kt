/*
 * Builds its layout in code as a vertical list. An optional title and subtitle come first, then
 * one tappable text row per ConsentItem with an optional start icon.
 */
package navigation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import consent.ConsentItem
import consent.ConsentItemType

/**
 * The action sheet of an item: its title and subtitle, then one row per action; a tap on a row
 * runs its action and closes the sheet.
 */
class ActionBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set only by newInstance and not saved with the fragment's state, which is why a re-created
     * sheet has a null type.
     */
    private var type: ConsentItemType? = null
    private var actions: List<ConsentItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The actions are code, not state: a sheet re-created without them closes.
        if (type == null) dismissAllowingStateLoss()
        // 16 dp in pixels, used for the outer padding, the row spacing and the icon gap. At
        // density 2.0 that is 32 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // A null title or subtitle is skipped.
            listOfNotNull(type?.title, type?.subtitle).forEach { addView(TextView(context).apply { text = it }) }
            actions.forEach { item ->
                addView(TextView(context).apply {
                    text = item.label
                    setPadding(0, padding, 0, 0)
                    compoundDrawablePadding = padding
                    // A drawableRes of 0 means no icon.
                    if (item.drawableRes != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(item.drawableRes, 0, 0, 0)
                    setOnClickListener {
                        // The action runs before the sheet is dismissed.
                        item.action()
                        dismiss()
                    }
                })
            }
        }
    }

    companion object {
        fun newInstance(type: ConsentItemType, actions: List<ConsentItem>, activity: Activity): ActionBottomSheet =
            ActionBottomSheet().also {
                it.type = type
                it.actions = actions
            }
    }
}
