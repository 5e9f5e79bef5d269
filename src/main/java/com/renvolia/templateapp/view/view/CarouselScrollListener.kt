/*
 * When the carousel stops scrolling, this picks the item in the middle of the visible positions
 * and hands it to the carousel's listener as the current item. Nothing happens during dragging or
 * settling; only the idle state is handled.
 */
package com.renvolia.templateapp.view.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.floor

class CarouselScrollListener internal constructor(private val carousel: PlayBarCarousel) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // The cast is nullable, so a missing layout manager makes both positions 0 and the
                // first item is chosen.
                val layoutManager = carousel.layoutManager as LinearLayoutManager?
                val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                // Item in the middle of the visible range becomes the current one
                val position = floor((firstPosition.toDouble() + lastPosition) / 2).toInt()
                // If nothing is visible, both finders return -1, so the middle is -1 and this
                // guard skips the update.
                if (position >= 0) {
                    val itemCount = carousel.playBarAdapter?.items?.size ?: 1
                    // The modulo wraps positions past the list end: position 7 with 5 items
                    // selects item 2.
                    carousel.playBarAdapter?.items?.get(position % itemCount)?.apply {
                        carousel.listener?.setItemListener(this)
                    }
                }
            }
        }
    }
}
