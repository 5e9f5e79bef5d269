/*
 * The TextView is created in onCreateView and held until onDestroyView. show pulls lines from the
 * subclass, drops the null or empty ones and joins the rest with newlines, so a subclass can call
 * it again to refresh the text.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renvolia.templateapp.R

/** A section of Home that shows a few lines of text; subclasses say which and refresh them with [show]. */
abstract class TextPageFragment : Fragment() {

    private var text: TextView? = null

    abstract fun lines(): List<String?>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            // The padding on every side is twice the bind_padding dimension.
            val padding = resources.getDimensionPixelSize(R.dimen.bind_padding) * 2
            setPadding(padding, padding, padding, padding)
            this@TextPageFragment.text = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show()
    }

    protected fun show() {
        // For example, the lines ["Now", null, "", "Song"] display as "Now\nSong". Before the view
        // exists, or after it is destroyed, text is null and nothing happens.
        text?.text = lines().filterNot { it.isNullOrEmpty() }.joinToString("\n")
    }

    override fun onDestroyView() {
        text = null
        super.onDestroyView()
    }
}
