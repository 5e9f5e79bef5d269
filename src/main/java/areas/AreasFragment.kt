/*
 * The adapter is made for each view and released in onDestroyView, so it does not outlive the view
 * it was bound to. newInstance stores the onboarding flag in the arguments, and onAreaClick reads
 * it from there.
 */
package areas

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentAreasBinding
import app.content.AppManager
import area.AreaAdapter
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import startup.StartupNavigator

/**
 * The config's areas; a tap makes it the app's area (stored; its feeds reload). On onboarding the
 * start-up then carries on, otherwise the screen closes.
 */
class AreasFragment : Fragment(R.layout.fragment_areas), AreaAdapter.AreaClickListener {

    private val binding: FragmentAreasBinding by FragmentViewBindingProperty()
    private var adapter: AreaAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AreaAdapter(requireContext(), viewLifecycleOwner, AppManager.getAreas(), this)
        binding.recyclerAreas.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerAreas.adapter = adapter
    }

    override fun onAreaClick(area: Startup.Area) {
        // The area is saved before the activity is checked, so a tap after detaching still changes
        // it.
        AppManager.setCurrentArea(area)
        val activity = activity ?: return
        // A missing flag counts as false, so an instance built without newInstance closes when an
        // area is tapped.
        if (arguments?.getBoolean("on_boarding") == true) StartupNavigator.navigateOnStartup(activity)
        else activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun onDestroyView() {
        adapter?.release()
        // Nulled so that a recreated view builds a fresh adapter instead of reusing the released
        // one.
        adapter = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(onBoarding: Boolean) =
            AreasFragment().apply { arguments = Bundle().apply { putBoolean("on_boarding", onBoarding) } }
    }
}
