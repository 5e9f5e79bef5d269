package homepager

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** The Hilt-style base of HomePagerFragment: its layout; its view model comes from the injecting factory. */
abstract class BaseHomePagerFragment(@LayoutRes layout: Int) : Fragment(layout)
