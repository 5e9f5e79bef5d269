package app.content

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

/**
 * The fragment's own view model, kept in the fragment's store.
 */
inline fun <reified VM : ViewModel> Fragment.fragmentAIMViewModels(): Lazy<VM> = viewModels()
