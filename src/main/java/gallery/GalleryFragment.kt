/*
 * create puts the feature id in the arguments under FEATURE_ID, inherited from ComponentFragment;
 * a null id is stored as null.
 */
package gallery

import androidx.core.os.bundleOf
import component.ComponentFragment

/** A gallery feature's page pushed onto Home: the feature's own page (ComponentFragment). */
class GalleryFragment : ComponentFragment() {
    companion object {
        fun create(id: String?) = GalleryFragment().apply { arguments = bundleOf(FEATURE_ID to id) }
    }
}
