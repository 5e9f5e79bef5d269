/*
 * Shows one disclosure at a time from the disclosures model, with a fixed header, a title and
 * description in text switchers, and left and right arrows. The D-pad key listener on the scroll
 * view moves the selection in both view models in step and picks a slide direction. It then calls
 * refreshContent, which redraws the title, the description and the arrow visibility. The models
 * must be set before onCreateView reads them, and onDestroyView detaches the key listener again.
 */
package app.di

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.Didomi

internal class DataProcessingDetailFragment : Fragment() {

    private lateinit var rootView: View
    private lateinit var scrollView: ScrollView
    private lateinit var descriptionTextSwitcher: TextSwitcher
    private lateinit var titleTextSwitcher: TextSwitcher

    /**
     * Neither model is assigned in this class, so both must be set before onCreateView runs, or
     * reading them throws UninitializedPropertyAccessException.
     */
    lateinit var model: VendorDetailViewModel
    lateinit var disclosuresModel: DisclosuresViewModel

    /**
     * Handles only key-up of left and right; key-down and other keys return false and pass on.
     * Left and right always return true, even at either end of the list where nothing changes.
     */
    private val keyListener = View.OnKeyListener { view, keyCode, event ->
        when {
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP -> {
                if (disclosuresModel.getSelectedIndex() > 0) {
                    disclosuresModel.selectPrevious()
                    // Keeps the item index of the detail model in step with the disclosure
                    // selection, one step back.
                    model.setSelectedItemIndex(model.getSelectedItemIndex() - 1)
                    // Going back, the new text slides in from the left and the old text leaves to
                    // the right; going forward mirrors this.
                    val inAnimation = R.anim.slide_in_left
                    val outAnimation = R.anim.slide_out_right
                    descriptionTextSwitcher.setInAnimation(context, inAnimation)
                    descriptionTextSwitcher.setOutAnimation(context, outAnimation)
                    titleTextSwitcher.setInAnimation(context, inAnimation)
                    titleTextSwitcher.setOutAnimation(context, outAnimation)

                    refreshContent()
                }
                true
            }
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP -> {
                // With no disclosure list the event is still consumed but nothing moves. Example:
                // with 4 disclosures, index 3 is the last, so 3 < 3 fails and nothing happens.
                disclosuresModel.getDisclosures()?.size?.let { size ->
                    if (disclosuresModel.getSelectedIndex() < size - 1) {
                        disclosuresModel.selectNext()
                        model.setSelectedItemIndex(model.getSelectedItemIndex() + 1)
                        val inAnimation = R.anim.slide_in_right
                        val outAnimation = R.anim.slide_out_left
                        descriptionTextSwitcher.setInAnimation(context, inAnimation)
                        descriptionTextSwitcher.setOutAnimation(context, outAnimation)
                        titleTextSwitcher.setInAnimation(context, inAnimation)
                        titleTextSwitcher.setOutAnimation(context, outAnimation)

                        refreshContent()
                    }
                }
                true
            }
            else -> false
        }
    }

    private fun updateNavigationArrows() {
        val rightArrow: ImageView = rootView.requireViewById(R.id.data_processing_right_arrow)
        val leftArrow: ImageView = rootView.requireViewById(R.id.data_processing_left_arrow)

        val numberOfDisclosures = disclosuresModel.getDisclosures()?.size ?: 0

        // A missing list counts as 0, so empty or single-item lists hide both arrows. Otherwise,
        // for 3 disclosures, index 0 shows only the right arrow, index 2 only the left, and index
        // 1 both.
        if (numberOfDisclosures in 0..1) {
            leftArrow.visibility = View.INVISIBLE
            rightArrow.visibility = View.INVISIBLE
        } else {
            val position = disclosuresModel.getSelectedIndex()
            when (position) {
                0 -> {
                    rightArrow.visibility = View.VISIBLE
                    leftArrow.visibility = View.INVISIBLE
                }
                numberOfDisclosures - 1 -> {
                    rightArrow.visibility = View.INVISIBLE
                    leftArrow.visibility = View.VISIBLE
                }
                else -> {
                    rightArrow.visibility = View.VISIBLE
                    leftArrow.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Called once from onCreateView and after each selection move; the header is set only once
     * because it does not depend on the selection.
     */
    private fun refreshContent() {
        updateTitle()
        updateDescription()
        updateNavigationArrows()
    }

    private fun updateDescription() {
        // With no selected disclosure, the previous description stays shown.
        disclosuresModel.getSelectedDisclosure()?.let {
            descriptionTextSwitcher.setText(disclosuresModel.getDescription(it))
        }
    }

    private fun updateHeader() {
        rootView.requireViewById<TextView>(R.id.data_processing_header).text = disclosuresModel.getHeaderTitle()
    }

    private fun updateTitle() {
        titleTextSwitcher.setText(disclosuresModel.getSelectedTitle())
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so it happens before any later lifecycle step
        // reads the models.
        Didomi.getInstance().component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_data_processing_detail, parent, false)
        scrollView = rootView.requireViewById(R.id.data_processing_scroll_view)
        // The listener sits on the scroll view, so left and right presses reach it only while the
        // scroll view has focus.
        scrollView.setOnKeyListener(keyListener)

        descriptionTextSwitcher = rootView.requireViewById(R.id.data_processing_description_legal)
        // The factory must be set before the first setText in refreshContent, because a
        // TextSwitcher builds its two child views from it.
        descriptionTextSwitcher.setFactory { createDescriptionView() }

        titleTextSwitcher = rootView.requireViewById(R.id.data_processing_title)
        titleTextSwitcher.setFactory { createTitleView() }

        updateHeader()
        // No slide animations are set yet, so the first content appears without sliding.
        refreshContent()

        val layout = rootView.requireViewById<LinearLayout>(R.id.data_processing_container)
        // Lets the container animate its own size change when new text makes the content taller or
        // shorter.
        layout.layoutTransition.apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }

        return rootView
    }

    /**
     * Called by the switcher for each of its two children, so both children share the same text
     * style.
     */
    private fun createDescriptionView(): View {
        val view = TextView(
            context
        )
        view.setTextAppearance(R.style.DataProcessingDescription)
        return view
    }

    private fun createTitleView(): View {
        val title = TextView(
            context
        )
        title.setTextAppearance(R.style.DataProcessingTitle)
        return title
    }

    override fun onDestroyView() {
        // Detaches the listener, which holds this fragment, from the view that is being destroyed.
        this.scrollView.setOnKeyListener(null)
        super.onDestroyView()
    }

    companion object
}
