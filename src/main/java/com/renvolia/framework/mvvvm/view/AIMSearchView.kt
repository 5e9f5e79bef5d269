/*
 * Search view that forwards query text events to a replaceable SearchListener and offers helpers
 * for styling the query text and tinting icons. It registers itself as the query listener while
 * attached. On detach it drops that registration and the external listener, so setListener must be
 * called again after reattaching.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import drawable.tintDrawable
import ui.text.TypefaceCache
import widget.SearchListener

class AIMSearchView(context: Context, attrs: AttributeSet?) : SearchView(context, attrs),
    SearchView.OnQueryTextListener {

    private var listener: SearchListener? = null

    /**
     * The font lookup follows the same rule as AIMRadioButton. The name without '@' is tried as a
     * string resource whose text becomes the typeface name, falling back to the stripped name.
     */
    fun applyTextStyle(autoCompleteTextView: SearchAutoComplete?, color: Int, font: String?) {
        if (autoCompleteTextView == null) {
            return
        }
        autoCompleteTextView.setTextColor(color)
        val context = autoCompleteTextView.context
        font?.let {
            val field =
                context.resources.getIdentifier(
                    it.replace("@", ""),
                    "string",
                    context.packageName
                )
            if (field == 0) {
                autoCompleteTextView.typeface =
                    TypefaceCache.getTypeface(it.replace("@", ""), context.assets)
            } else {
                val name = context.getString(field)
                autoCompleteTextView.typeface =
                    TypefaceCache.getTypeface(name, context.assets)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnQueryTextListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnQueryTextListener(null)
        listener = null
    }

    override fun onQueryTextSubmit(text: String?): Boolean {
        // Returns false when no listener is set, leaving the submit to SearchView's default
        // handling.
        return listener?.onQueryTextSubmit(text) ?: false
    }

    override fun onQueryTextChange(text: String?): Boolean {
        return listener?.onQueryTextChange(text) ?: false
    }

    fun tintDrawable(view: ImageView?, color: Int) {
        if (view == null) {
            return
        }
        view.drawable?.tintDrawable(
            color
        )
    }

    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }
}
