package app.content

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

/**
 * The fragment's own view model, kept in the fragment's store, its members injected.
 */
inline fun <reified VM : ViewModel> Fragment.fragmentAIMViewModels(): Lazy<VM> =
    viewModels { viewmodel.ViewModelFactories.getFragmentFactory(this, defaultViewModelProviderFactory) }
