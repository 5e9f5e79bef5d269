package app.torlevia

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A page of a story's gallery, showing [layoutId]. */
abstract class BaseGalleryFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)
