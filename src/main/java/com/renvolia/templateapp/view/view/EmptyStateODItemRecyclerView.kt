/*
 * Paints a centred message on an empty episode list. setEmptyState chooses it from the feed's
 * failed flag and colours it with the given colour or fragment_text_secondary. Unlike the news
 * list there is no on/off switch: the text is drawn whenever it is set. divide and clearDividers
 * manage the lines between rows.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import ondemand.OnDemandAdapter

/**
 * An episode list that shows a message in its middle while it has no episodes: that its feed failed
 * to load, or that it has none. Its rows can be divided by lines.
 */
class EmptyStateODItemRecyclerView(context: Context, attrs: AttributeSet) : ODItemRecyclerView(context, attrs) {

    var emptyText: String? = null
        private set
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.fragment_text_size)
    }

    init {
        // Without this the list, as a ViewGroup, never calls onDraw.
        setWillNotDraw(false)
    }

    /** [colorMain] (when given) colours the message. */
    fun setEmptyState(items: List<ODItem>, feed: Startup.Station.Feed?, colorMain: Int?) {
        paint.color = colorMain ?: context.getColor(R.color.fragment_text_secondary)
        emptyText = if (items.isNotEmpty()) null
        else context.getString(if (feed?.failed == true) R.string.od_load_failed else R.string.od_empty)
        invalidate()
    }

    /** An episode adapter set as the list's adapter is held as such, so the next one releases it. */
    override fun setAdapter(adapter: Adapter<*>?) {
        if (adapter is OnDemandAdapter) setAdapter(adapter) else super.setAdapter(adapter)
    }

    fun divide() {
        // The count check keeps repeated calls from stacking a second divider; any decoration
        // already present also stops it from being added.
        if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    fun clearDividers() {
        // This removes every decoration, dividers or not.
        while (itemDecorationCount > 0) removeItemDecorationAt(0)
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        emptyText?.let { c.drawText(it, width / 2f, height / 2f, paint) }
    }
}
