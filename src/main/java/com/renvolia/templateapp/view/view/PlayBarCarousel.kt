/*
 * A horizontal RecyclerView that snaps to one card at a time and keeps the play bar's adapter and
 * transition listener for whoever holds the view. For a move to the neighbouring item, it names
 * the card beside the middle one as the shared element. When the transition ends, it clears every
 * card's name.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.actions.ItemTransitionListener
import app.actions.TransitionPairsProvider
import playbar.PlayBarAdapter

/**
 * The expanded play bar's queue carousel: a card a page, snapping; the card settled in the middle becomes the
 * current item (CarouselScrollListener). The card beside it is the shared element of a move to the previous or next item.
 */
class PlayBarCarousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), TransitionPairsProvider {

    var playBarAdapter: PlayBarAdapter? = null
        private set
    var listener: ItemTransitionListener? = null
        private set

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        // PagerSnapHelper settles each fling on a single card.
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(CarouselScrollListener(this))
    }

    fun setPlayBarAdapter(adapter: PlayBarAdapter, listener: ItemTransitionListener?) {
        playBarAdapter = adapter
        this.listener = listener
        this.adapter = adapter
    }

    fun setInitialPosition(position: Int) = (layoutManager as LinearLayoutManager).scrollToPosition(position)

    fun releaseAdapter() {
        adapter = null
        playBarAdapter = null
        listener = null
    }

    private fun cardBeside(offset: Int): List<Pair<View, String>> {
        val manager = layoutManager as LinearLayoutManager
        // The middle is the mean of the first and last visible positions, rounded down: with 3 to
        // 5 visible it is 4, so offset -1 picks card 3 and +1 picks card 5.
        val middle = (manager.findFirstVisibleItemPosition() + manager.findLastVisibleItemPosition()) / 2
        // With no visible card both positions are -1, no view is found and the list comes back
        // empty.
        val card = manager.findViewByPosition(middle + offset) ?: return listOf()
        card.transitionName = TRANSITION_NAME
        return listOf(Pair(card, TRANSITION_NAME))
    }

    override fun getTransitionPairsForPreviousItem() = cardBeside(-1)

    override fun getTransitionPairsForNextItem() = cardBeside(1)

    override fun onTransitionFinished() {
        for (i in 0 until childCount) getChildAt(i).transitionName = null
    }

    private companion object {
        const val TRANSITION_NAME = "play_bar_card"
    }
}
