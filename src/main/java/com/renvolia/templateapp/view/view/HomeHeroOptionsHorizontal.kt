/*
 * Inflates a row of action buttons through data binding, tags each button with its ActionType and
 * forwards clicks to a caller-set ActionSelectionListener. setOptions then shows or hides the
 * buttons from an OptionButtonSet. A button is visible only when its action is in optionButtons
 * and not in overFlowButtons. The MORE button appears whenever the overflow list is non-empty, and
 * MORE_INFO switches together with its secondary view. setViewModel hands a view model to the
 * binding. setCallback can be called at any point, because the click listener looks up the
 * callback only when a click happens.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.actions.ActionSelectionListener
import app.actions.ActionType
import app.actions.OptionButtonSet
import app.binding.HomeHeroOptionsBinding
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import util.ActivityUtils
import com.renvolia.templateapp.R

/**
 * The only constructor requires a non-null AttributeSet.
 */
class HomeHeroOptionsHorizontal(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var binding: HomeHeroOptionsBinding? = null
    /**
     * One listener shared by all buttons; it passes this view and the clicked button to
     * onOptionClicked, which reads the button's tag.
     */
    private val clickListener = View.OnClickListener { onOptionClicked(this, it) }
    private var callback: ActionSelectionListener? = null

    /**
     * Binding is created here, so setOptions and setViewModel find the buttons already inflated.
     */
    init {
        setupViews()
    }

    fun setupViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.home_hero_options_horizontal, this, true)
        // The activity found for this view must implement LifecycleOwner, or this cast throws.
        binding?.setLifecycleOwner(ActivityUtils.getActivity(this) as LifecycleOwner)
        // The tag set on each button is what onOptionClicked casts back to ActionType; enum values
        // with no matching button fall to else and get no listener.
        ActionType.values().forEach { action ->
            when (action) {
                ActionType.SHARE ->
                    binding?.shareButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                ActionType.LIKE ->
                    binding?.likeButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                ActionType.TEXT_US ->
                    binding?.textUsButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                ActionType.CALL_US ->
                    binding?.callUsButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                ActionType.EMAIL_US ->
                    binding?.emailUsButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                ActionType.WHATS_APP ->
                    binding?.whatsAppButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                ActionType.RECORD_MESSAGE ->
                    binding?.recordMessageButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                ActionType.MORE ->
                    binding?.moreButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                ActionType.MORE_INFO ->
                    binding?.moreInfoButton?.run {
                        tag = action
                        setOnClickListener(clickListener)
                    }
                else -> Unit
            }
        }
    }

    /**
     * Visits every ActionType. For example, if SHARE is in both optionButtons and overFlowButtons,
     * the share button becomes GONE and MORE becomes VISIBLE because the overflow list is
     * non-empty.
     */
    fun setOptions(options: OptionButtonSet) {
        ActionType.values().forEach { action ->
            when (action) {
                ActionType.SHARE ->
                    binding?.shareButton?.run {
                        visibility = options.visibilityFor(action)
                    }
                ActionType.LIKE ->
                    binding?.likeButton?.run {
                        visibility = options.visibilityFor(action)
                    }
                ActionType.TEXT_US ->
                    binding?.textUsButton?.run {
                        visibility = options.visibilityFor(action)
                    }
                ActionType.CALL_US ->
                    binding?.callUsButton?.run {
                        visibility = options.visibilityFor(action)
                    }
                ActionType.EMAIL_US ->
                    binding?.emailUsButton?.run {
                        visibility = options.visibilityFor(action)
                    }
                ActionType.WHATS_APP ->
                    binding?.whatsAppButton?.run {
                        visibility = options.visibilityFor(action)
                    }
                ActionType.RECORD_MESSAGE ->
                    binding?.recordMessageButton?.run {
                        visibility = options.visibilityFor(action)
                    }
                ActionType.MORE -> {
                    binding?.moreButton?.run {
                        visibility = moreVisibility(options)
                    }
                }
                // MORE_INFO ignores overFlowButtons: it is visible whenever it appears in
                // optionButtons, and the secondary view always gets the same visibility.
                ActionType.MORE_INFO -> {
                    val visibility =
                        if (options.optionButtons.contains(ActionType.MORE_INFO)) View.VISIBLE else View.GONE
                    binding?.moreInfoButton?.visibility = visibility
                    binding?.moreInfoSecondaryView?.visibility = visibility
                }
                else -> Unit
            }
        }
    }

    /**
     * VISIBLE only when the action is offered and not moved to overflow; e.g. LIKE in
     * optionButtons only gives VISIBLE, LIKE absent gives GONE.
     */
    private fun OptionButtonSet.visibilityFor(action: ActionType) =
        if (this.optionButtons.contains(action) && !this.overFlowButtons.contains(action)) View.VISIBLE else View.GONE

    /**
     * Any overflow entry at all shows MORE; an empty overflow list hides it.
     */
    private fun moreVisibility(options: OptionButtonSet) =
        if (options.overFlowButtons.isNotEmpty()) View.VISIBLE else View.GONE

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Passing null leaves clicks with nothing to forward to.
     */
    fun setCallback(callback: ActionSelectionListener?) {
        this.callback = callback
    }

    fun setViewModel(vm: HomeHeroOptionsVM?) {
        binding?.setViewModel(vm)
    }

    companion object {
        /**
         * Every button given this listener had its tag set to an ActionType in setupViews, which
         * this cast relies on.
         */
        private fun onOptionClicked(horizontal: HomeHeroOptionsHorizontal, view: View) {
            horizontal.callback?.onActionSelected(view.tag as ActionType)
        }
    }
}
