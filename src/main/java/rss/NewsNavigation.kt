package rss

import androidx.fragment.app.Fragment
import navigation.ContentNavigator
import ui.hilt.ComponentProvider

/** The navigator a news page reports to: its nearest host fragment's, else its activity's. */
fun Fragment.contentNavigator(): ContentNavigator? =
    (generateSequence(parentFragment) { it.parentFragment }.firstOrNull { it is ComponentProvider } as? ComponentProvider
        ?: activity as? ComponentProvider)?.getNavigator()
