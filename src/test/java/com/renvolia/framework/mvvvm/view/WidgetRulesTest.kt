/*
 * Robolectric tests of custom widgets inside one AppCompatActivity per test instance. The widgets
 * are a search view that stops forwarding once detached, an expanded play bar's drag handling, and
 * a time picker wired to a dialog fragment. Two RecyclerView layouts are covered: a spacing
 * decoration and a carousel layout manager that scales items. The rest are a scroll view that pins
 * touch x and a horizontal list that ignores mostly vertical drags. laidOutList gives a list
 * 10-px-high rows in a 1000 by 1000 area and lays it out before anything is measured.
 */
package com.renvolia.framework.mvvvm.view

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent
import app.actions.LockScrollView
import app.actions.attachDefaults
import app.actions.SpacingItemDecoration
import com.renvolia.templateapp.view.view.PlayBarLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import ui.text.Size
import widget.SearchListener

@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {

    /**
     * JUnit makes a new instance of the test class for each test, so each test gets a fresh
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun searchViewForwardsQueriesUntilDetached() {
        val search = AIMSearchView(activity, null)
        activity.setContentView(search)
        val queries = mutableListOf<String?>()
        search.setListener(object : SearchListener {
            override fun onQueryTextSubmit(query: String?) = queries.add(query)
            override fun onQueryTextChange(newText: String?) = false
        })
        // submit=true sends the query on to onQueryTextSubmit, which the listener records.
        search.setQuery("news", true)
        assertEquals(listOf("news"), queries)

        (search.parent as ViewGroup).removeView(search)
        // Once the view is removed from its parent, submit returns false and the listener is no
        // longer called.
        assertFalse(search.onQueryTextSubmit("late"))
        assertEquals(listOf("news"), queries)
    }

    @Test
    fun anOpenPlayBarDragsDownFromItsOpenPositionAndSizesItsOwnPlayer() {
        val bar = AIMExpandablePlayBar(activity, Robolectric.buildAttributeSet().build())
        // Expanded before it is attached, so the first layout places it at its open position.
        bar.setState(playbar.PlayBarState.EXPANDED)
        activity.setContentView(FrameLayout(activity).apply { addView(bar) }, FrameLayout.LayoutParams(1000, 1000))
        shadowOf(Looper.getMainLooper()).idle()
        val open = bar.translationY
        val player = bar.getChildAt(1)
        // The open position is a negative translation, moved upward. The bar and its second child,
        // the player, hold separate layout params objects, so the player is sized on its own.
        assertTrue(open < 0 && bar.layoutParams !== player.layoutParams)
        // Moves 10 px past the touch slop so the gesture becomes a drag. The bar is expected to
        // follow the whole finger distance: with a slop of 8 px, down is 18 and the bar ends at
        // open + 18.
        val down = bar.touchSlop + 10f
        bar.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 100f, 0))
        bar.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 100f + down, 0))
        assertEquals(open + down, bar.translationY)
    }

    @Test
    fun timePickerOpensAtTheShownTimeAndReportsTheNewOne() {
        val picker = AIMTimePickerDialog(activity, Robolectric.buildAttributeSet().build())
        // Size carries the hour as width and the minute as height, here 6:45.
        picker.time = Size(6, 45)
        var reported: Size? = null
        picker.onTimeSetListener = object : AIMTimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(time: Size) { reported = time }
        }
        // The click shows a TimePickerFragment tagged timepicker; executePendingTransactions
        // attaches it so its dialog exists.
        picker.performClick()
        activity.supportFragmentManager.executePendingTransactions()

        val dialog = (activity.supportFragmentManager.findFragmentByTag("timepicker") as TimePickerFragment).dialog as TimePickerDialog
        assertEquals(6, shadowOf(dialog).hourOfDay)
        assertEquals(45, shadowOf(dialog).minute)
        // Confirming 7:30 writes it back to picker.time and passes that same object to the
        // listener.
        dialog.updateTime(7, 30)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(7 to 30, picker.time.width to picker.time.height)
        assertTrue(reported === picker.time)
    }

    /**
     * Each row is a 200 by 10 px View; decorate lets a test add decorations before layout.
     */
    private fun laidOutList(manager: RecyclerView.LayoutManager, items: Int, decorate: (RecyclerView) -> Unit = {}): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = manager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = RecyclerView.LayoutParams(200, 10) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = items
        }
        decorate(list)
        activity.setContentView(list, FrameLayout.LayoutParams(1000, 1000))
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    @Test
    fun spacingIsHalvedAndTheLastItemGetsItsOwnBottom() {
        // SpacingItemDecoration(16, 40): half of 16, which is 8, goes on the list's left padding
        // and on each item's top and bottom. The last item's bottom takes 40 instead.
        val list = laidOutList(LinearLayoutManager(activity), 3) { it.addItemDecoration(SpacingItemDecoration(16, 40)) }
        val manager = list.layoutManager!!
        assertEquals(8, list.paddingLeft)
        assertEquals(listOf(8, 8, 40), (0 until 3).map { manager.getBottomDecorationHeight(list.getChildAt(it)) })
        assertEquals(8, manager.getTopDecorationHeight(list.getChildAt(2)))
    }

    @Test
    fun playBarCarouselShrinksItemsAwayFromTheCentre() {
        // Five 200-px items fill the 1000-px list, so index 2 sits at the centre at full scale.
        // The expected values fall by about 0.067 for each item away from it, rounded to three
        // decimals so float error cannot fail the equality.
        val list = laidOutList(PlayBarLayoutManager(activity, RecyclerView.HORIZONTAL, false), 5)
        assertEquals(listOf(0.867f, 0.933f, 1f, 0.933f, 0.867f), (0 until 5).map { Math.round(list.getChildAt(it).scaleX * 1000) / 1000f })
    }

    @Test
    fun articleViewPinsDragsToTheDownXAndSwallowsMultiTouch() {
        val view = LockScrollView(activity, null)
        // The down at x 40 is kept. false means the view still handles the event itself.
        assertFalse(view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40f, 100f, 0)))
        val move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90f, 60f, 0)
        // The move is rewritten in place: x is set back to the down x, 40, while y 60 stays, so
        // only vertical movement gets through.
        assertFalse(view.onTouch(view, move))
        assertEquals(40f to 60f, move.x to move.y)

        val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 10f * it; y = 10f } }
        val pinch = MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        // An event with two pointers is consumed (true), so a pinch never reaches scrolling.
        assertTrue(view.onTouch(view, pinch))
    }

    @Test
    fun horizontalListDropsADragThatStartedMostlyVertical() {
        // Builds a fresh list for each drag, with the down at (10, 10).
        fun dragState(toX: Float, toY: Float): Int {
            val list = RecyclerView(activity)
            list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            list.attachDefaults()
            list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            list.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0))
            return list.scrollState
        }
        // (40, 60) moves 30 across and 50 down, mostly vertical, so the list stays idle. (60, 15)
        // moves 50 across and 5 down, so it starts dragging.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, dragState(40f, 60f))
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, dragState(60f, 15f))
    }
}
