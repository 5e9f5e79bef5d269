/*
 * Binds the common-actions toolbar layout to a ToolbarViewVM inside a real activity. It checks
 * that the title and the button visibility track the view model and that clicks on the buttons
 * call the view model's listener.
 */
package app.binding

import android.os.Looper
import java.time.Duration
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolbarBindingTest {

    @Test
    fun toolbarFollowsItsViewModelAndSendsBackAndClose() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = ToolbarCommonActionsBindingImpl(null, LayoutInflater.from(activity).inflate(R.layout.toolbar_common_actions, null))
        activity.setContentView(binding.root)
        val vm = ToolbarViewVM().apply { setTitle("News") }
        val clicks = mutableListOf<String>()
        // Without a lifecycle owner, data binding does not observe LiveData, so later view model
        // changes would not reach the views.
        binding.lifecycleOwner = activity
        binding.setViewModel(vm)
        binding.executePendingBindings()
        assertEquals("News", binding.titleText.text.toString())
        assertEquals(View.GONE, binding.backButton.visibility)
        assertEquals(View.GONE, binding.closeButton.visibility)

        vm.setListener(object : ToolbarViewVM.Listener {
            override fun onDownloadsClicked() {}
            override fun onClose() { clicks += "close" }
            override fun onBackPressed() { clicks += "back" }
        })
        vm.setPageTitle("Local")
        // Showing the back button also shows the close button, as the asserts below expect.
        vm.setShowBackBtn(true)
        // Idling the main looper lets the posted binding updates run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("Local", binding.titleText.text.toString())
        assertEquals(View.VISIBLE, binding.backButton.visibility)
        assertEquals(View.VISIBLE, binding.closeButton.visibility)
        binding.backButton.performClick()
        binding.closeButton.performClick()
        // Each click reaches the listener once, in click order.
        assertEquals(listOf("back", "close"), clicks)
    }
}
