/*
 * Lists the apps of the first OTHER_APPS feature and opens a store page for the app that is
 * tapped.
 */
package otherapps

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import mvvm.ViewCallbackFragment
import app.actions.OtherAppsListListener
import app.actions.setOtherApps
import app.binding.FragmentOtherAppsBinding
import app.content.AppManager
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup

/** The OTHER_APPS feature: the broadcaster's other apps; a tap opens the app's store page. */
class OtherAppsFragment : ViewCallbackFragment(R.layout.fragment_other_apps), OtherAppsListListener {

    private val binding: FragmentOtherAppsBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first feature of this type is used. With none, the list receives null apps.
        val apps = AppManager.getFeaturesByType(Startup.FeatureType.OTHER_APPS).firstOrNull()?.apps
        binding.recyclerOtherApps.setOtherApps(apps, viewLifecycleOwner, this, true)
    }

    override fun onAppClicked(app: Startup.Station.App) {
        // An app without a package name is ignored.
        val packageName = app.packageName ?: return
        // The package name is appended to the store url; for example, com.example.radio gives
        // ...details?id=com.example.radio. startActivity throws ActivityNotFoundException if
        // nothing can view the link.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}
