/*
 * Draws a centred message over the news list when it holds no items and the empty state is
 * switched on. updateEmptyState picks the text. The enable and disable calls only decide whether
 * onDraw paints it, so the text is kept while the state is off.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup

/**
 * A news list that, while its empty state is enabled and it has no articles, shows a message in
 * its middle: the one given, or that the feed failed to load, or that it has no articles.
 */
class EmptyStateNewsFeedItemsRecyclerView(context: Context, attrs: AttributeSet) : NewsFeedItemsRecyclerView(context, attrs) {

    private var emptyStateEnabled = false
    var emptyText: String? = null
        private set
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.news_empty_text_size)
        color = context.getColor(R.color.news_empty_text)
    }

    init {
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
    }

    fun enableEmptyState() {
        emptyStateEnabled = true
        invalidate()
    }

    fun disableEmptyState() {
        emptyStateEnabled = false
        invalidate()
    }

    fun updateEmptyState(items: List<NewsItem>, feed: Startup.Station.Feed?, messageRes: Int?) {
        emptyText = if (items.isNotEmpty()) null
        else context.getString(messageRes ?: if (feed?.failed == true) R.string.news_load_failed else R.string.news_empty)
        invalidate()
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        if (emptyStateEnabled) emptyText?.let { c.drawText(it, width / 2f, height / 2f, paint) }
    }
}
