/*
 * Builds its screen in code with no layout file: a vertical list holding one switch and two
 * buttons. The switch starts from the stored debugging flag and starts or stops debugging each
 * time it flips. The stream test button starts a new test over every station on each tap.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import androidx.fragment.app.Fragment
import app.content.AppManager
import app.streamtest.StreamTestHelper
import app.streamtest.TestConfiguration
import debug.DebugSettings
import debug.R
import debug.dialog.BaseDialogFragment
import player.PlaybackController

/** The debug dialog's first screen: debugging on or off, the debug login, and the stream test (each station in turn, its report mailed). */
class HomeFragment : Fragment(), BaseDialogFragment {
    /**
     * Falls back to an empty string while DebugSettings has no app context, so the title is never
     * null.
     */
    override val title: String
        get() = DebugSettings.getAppContext()?.getString(R.string.debug_title) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Switch(context).apply {
                setText(R.string.debug_enabled)
                isChecked = DebugSettings.isDebugging()
                setOnCheckedChangeListener { _, on -> if (on) DebugSettings.start() else DebugSettings.stop() }
            })
            addView(Button(context).apply {
                setText(R.string.login_title)
                // Does nothing when there is no parent or the parent is not a DebugNavigator.
                setOnClickListener { (parentFragment as? DebugNavigator)?.showLogin() }
            })
            addView(Button(context).apply {
                setText(R.string.stream_test)
                setOnClickListener { StreamTestHelper(PlaybackController).startNewTest(TestConfiguration("stream_test", AppManager.getStations())) }
            })
        }
}
