/*
 * Extension functions that attach accessibility delegates so that list scrolling follows
 * accessibility focus. setAccessibilityItemIndex sets a delegate on the RecyclerView itself and
 * reports collection info. setAccessibilityHeader sets a delegate on a separate header view that
 * scrolls the list to the top. Each call replaces any delegate already on that view.
 */
package app.di

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setAccessibilityItemIndex(index: Int) {
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onRequestSendAccessibilityEvent(
                host: ViewGroup?,
                child: View?,
                event: AccessibilityEvent?
            ): Boolean {
                // When a child gains accessibility focus, its adapter position is scrolled into
                // view; the unchecked cast requires a LinearLayoutManager and throws otherwise.
                if (event != null && event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    (layoutManager as LinearLayoutManager).scrollToPosition(getChildAdapterPosition(child as View))
                }

                return super.onRequestSendAccessibilityEvent(host, child, event)
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Reports index as the row count of a one-column hierarchical collection; for an
                // index of 5, that is five rows and one column.
                info.setCollectionInfo(
                    AccessibilityNodeInfoCompat.CollectionInfoCompat
                        .obtain(index, 1, true)
                )
            }
        })
}

/**
 * When the list header is focused, the list is scrolled to the top.
 */
fun RecyclerView.setAccessibilityHeader(headerView: View) {
    ViewCompat.setAccessibilityDelegate(
        headerView,
        object : AccessibilityDelegateCompat() {
            override fun onRequestSendAccessibilityEvent(
                host: ViewGroup?,
                child: View?,
                event: AccessibilityEvent?
            ): Boolean {
                // The safe cast makes other layout managers skip the scroll; the event still goes
                // to super either way.
                if (event != null && event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    (layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
                }

                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        }
    )
}
