/*
 * Supplies TextPageFragment two lines: the app name string, then the context's version name.
 */
package about

import app.buildinfo.getVersionName
import component.TextPageFragment
import com.renvolia.templateapp.R

/** The about section: the app's name and version. */
class AboutFragment : TextPageFragment() {
    override fun lines() = listOf(getString(R.string.app_name), requireContext().getVersionName())
}
