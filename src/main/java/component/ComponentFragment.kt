/*
 * create stores the feature id in the fragment's arguments. onViewCreated looks that id up among
 * the current station's features, builds the pager page for that single feature and places it as a
 * child in a FrameLayout with a generated id.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.content.AppManager
import app.feature.FeaturePagerAdapter

/**
 * A feature's own page pushed onto Home (a menu entry with no screen of its own): the page the
 * HOME2 pager would show for the feature, hosted as this fragment's child.
 */
open class ComponentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the page itself; committing again
        // would replace the restored page with a new one.
        if (savedInstanceState != null) return
        val featureId = arguments?.getString(FEATURE_ID)
        // A null or unknown id leaves the frame empty.
        val feature = AppManager.getCurrentStationFeatures().firstOrNull { it.id == featureId } ?: return
        childFragmentManager.beginTransaction()
            .replace(view.id, FeaturePagerAdapter(this, listOf(feature)).createFragment(0))
            .commit()
    }

    companion object {
        const val FEATURE_ID = "feature_id"

        fun create(featureId: String?) = ComponentFragment().apply { arguments = bundleOf(FEATURE_ID to featureId) }
    }
}
