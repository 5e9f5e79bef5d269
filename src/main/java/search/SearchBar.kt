/*
 * Holds the search field's settings as LiveData for the layout to observe. setup sets all three
 * through setValue, so it must run on the main thread.
 */
package search

import androidx.lifecycle.MutableLiveData
import app.viewmodel.ListenerViewModel

/**
 * The state of a screen's search field: its icon colour, whether it starts expanded, and its hint.
 */
class SearchBar : ListenerViewModel() {
    val iconColor = MutableLiveData<Int>()
    val expanded = MutableLiveData<Boolean>()
    val hint = MutableLiveData<String?>()

    fun setup(iconColor: Int, expanded: Boolean, hint: String?) {
        this.iconColor.value = iconColor
        this.expanded.value = expanded
        this.hint.value = hint
    }
}
