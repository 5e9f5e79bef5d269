package app.actions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.schedule.Episode
import disposables.Disposable
import app.util.getRecyclerView
import scheduledetail.ScheduleDetailAdapter

fun ViewPager2.bindScheduleDetails(
    episodes: List<Episode>?,
    selected: Int?,
    startIndex: Int?,
    menuListener: ItemMenuListener?
) {
    val pager = this

    // The adapter is built on the fragment showing the pager (else the one resumed last), which may
    // not be resumed yet when this binds. Nothing is bound if there is none.
    val fragment = runCatching { FragmentManager.findFragment<Fragment>(pager) }.getOrNull() ?: AppLifecycleManager.topFragment
    if (fragment == null) return
    val scheduleDetailAdapter = ScheduleDetailAdapter(
        fragment,
        startIndex ?: 0,
        episodes ?: listOf()
    )
    pager.adapter = scheduleDetailAdapter
    menuListener?.addDisposable(object : Disposable {
        override fun dispose() {
            scheduleDetailAdapter.release()
            pager.adapter = null
        }
    })

    // Posted so the jump happens after the adapter is set. A null selected goes to page 0 without
    // animation. This is separate from startIndex.
    pager.post { selectIndex(pager, selected) }

    pager.getRecyclerView().attachDefaults()

}

private fun selectIndex(pager: ViewPager2, index: Int?) {
    pager.setCurrentItem(index ?: 0, false)
}
