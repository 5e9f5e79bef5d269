/*
 * Hosts two player views in a frame that is one bar taller than its parent, and slides the frame
 * vertically with translationY between two positions. Collapsed sits at parentHeight - barHeight,
 * where only a bar-height strip shows at the parent's bottom, and expanded sits at -barHeight. A
 * one-shot pre-draw pass measures the heights, resizes the views and places the bar, so barHeight
 * and parentHeight stay 0 until it runs. Vertical drags are caught in onInterceptTouchEvent and
 * applied by dragBy. On release a threshold picks expand() or collapse(), which animate
 * translationY and record playBarState, while a rounded outline derived from translationY clips
 * the content on every move.
 */
package com.renvolia.framework.mvvvm.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.databinding.DataBindingUtil

import com.renvolia.templateapp.R

import app.binding.PlaybarBinding as PlayBarBinding

import kotlin.math.roundToInt

import logging.Logger

import playbar.FullPlayerView
import playbar.MiniPlayerView
import playbar.PlayBarListener
import playbar.PlayBarState
import playbar.PlayBarView
import playbar.animateVisibility

open class AIMExpandablePlayBar(ctx: Context, attr: AttributeSet) :
    FrameLayout(ctx, attr), PlayBarView
{

    // region Config

    private var binding: PlayBarBinding? = null

    // Height of the bar as measured at the first pre-draw, before this view is resized to
    // parentHeight + barHeight.
    private var barHeight = 0
    private var parentHeight = 0

    // Set on ACTION_DOWN and cleared when a drag ends; while touchDownY is null, ACTION_MOVE
    // cannot start a drag.
    private var touchDownY: Float? = null
    private var touchDownX: Float? = null
    private var touchDownTime: Long? = null
    private var dragging = false

    private var miniPlayerView: MiniPlayerView<*>? = null
    private var fullPlayerView: FullPlayerView<*>? = null

    var vc: ViewConfiguration
    var touchSlop = 0

    // Lets expand() and collapse() skip a repeat of the current state; a drag resets it to UNKNOWN
    // so the release can animate to either end.
    private var playBarState = PlayBarState.UNKNOWN

    // Translation recorded at ACTION_DOWN; comparing it with the translation at release shows
    // which way the bar travelled.
    private var translationAtTouchDown = translationY

    init {
        vc = ViewConfiguration.get(ctx)
        touchSlop = vc.scaledTouchSlop
        playBarState = PlayBarState.UNKNOWN
        setup()
    }

    // endregion


    // region Behaviour

    private fun onCollapseUpdate(animation: ValueAnimator) {
        // The outline is derived from translationY, so it is recomputed each frame or the clip
        // would lag behind the bar.
        invalidateOutline()
    }

    private fun onExpandUpdate(animation: ValueAnimator) {
        invalidateOutline()
    }

    // Drives callToAction(): the animated value becomes translationY and crossfades the children
    // by position, e.g. with parentHeight 1000 a value of 800 gives mini alpha 0.2 and full alpha
    // 0.8.
    private fun applyAnimationFrame(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        miniPlayerView?.alpha = 1 - v / parentHeight
        fullPlayerView?.alpha = v / parentHeight

        translationY = v
        invalidateOutline()
    }

    // MotionEvent y is in this view's coordinates, which move with translationY, so moveY - downY
    // is the finger travel since the last applied move. With the down at y 100, a 10px finger move
    // reads 110 and shifts the bar 10; after that shift, the next 10px again reads 110 and adds
    // another 10.
    private fun dragBy(downY: Float, moveY: Float) {
        if (!isEnabled) return
        miniPlayerView?.visibility = View.VISIBLE
        fullPlayerView?.visibility = View.VISIBLE
        val toMove = ((translationY) - (downY - moveY))
        miniPlayerView?.alpha = 1 - translationY / parentHeight
        fullPlayerView?.alpha = translationY / parentHeight
        // A move that would leave -barHeight..parentHeight-barHeight (expanded..collapsed) is
        // dropped, not clamped, so the bar stays where it was.
        if (toMove < -barHeight || toMove > parentHeight - barHeight)
            return
        translationY = toMove
        invalidateOutline()
    }

    // endregion


    // region Lifecycle

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Exactly two children are expected, one MiniPlayerView and one FullPlayerView; with any
        // other count, or if a type is absent, an error is logged, the missing reference is not
        // assigned, and the ?. calls elsewhere skip it.
        val childrenCount = childCount
        if (childrenCount != 2) {
            Logger.error(
                this,
                "Expandable playbar requires 2 children, one ${FullPlayerView::class.java.simpleName} and one ${MiniPlayerView::class.java.simpleName}"
            )
        } else {
            children.forEach {
                if (it is MiniPlayerView<*>) miniPlayerView = it
                else if (it is FullPlayerView<*>) fullPlayerView = it
            }

            if ((miniPlayerView != null && fullPlayerView != null)) {
                miniPlayerView?.visibility = View.GONE
                fullPlayerView?.visibility = View.VISIBLE
            } else Logger.error(
                this,
                "Expandable playbar requires 2 children, one ${FullPlayerView::class.java.simpleName} and one ${MiniPlayerView::class.java.simpleName}"
            )
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // Captured first because ACTION_UP clears dragging, and the return value still needs to
        // know that a drag just ended.
        val wasDragging = dragging

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownY = ev.y
                touchDownX = ev.x
                touchDownTime = System.currentTimeMillis()
                translationAtTouchDown = translationY
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (dragging) {
                    miniPlayerView?.alpha = 1f
                    fullPlayerView?.alpha = 1f
                    // Expand / collapse depending on amount of drag
                    val dragAmount =
                        (translationAtTouchDown - translationY)
                    // A positive dragAmount means the bar moved up. With parentHeight 1000 and
                    // barHeight 100, dragging up from 900 to 650 compares against 700 and expands;
                    // dragging down from -100 to 350 compares against 300 and collapses.
                    val threshold = if (dragAmount > 0)
                        0.7f // If moving from the collapsed position, we require more to stick in the expanded state
                    else
                        0.3f // If moving from the expanded position, we require a lesser amount
                    if (translationY <= (parentHeight * (threshold))) {
                        this.miniPlayerView?.visibility = View.VISIBLE
                        this.fullPlayerView?.visibility = View.GONE
                        expand()
                    } else {
                        this.miniPlayerView?.visibility = View.GONE
                        this.fullPlayerView?.visibility = View.VISIBLE
                        collapse()
                    }
                    touchDownY = null
                    touchDownX = null
                    dragging = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val downY: Float? = touchDownY
                if (!dragging && downY != null) {
                    // Only vertical travel beyond touchSlop, in either direction, starts a drag;
                    // horizontal movement never does.
                    if (ev.y - downY > touchSlop || ev.y - downY < -touchSlop) {
                        dragging = true
                    }
                }
                if (dragging) {
                    // Resetting to UNKNOWN lets the expand() or collapse() on release run even
                    // when the bar started in that same state.
                    playBarState = PlayBarState.UNKNOWN
                    downY?.let { dragBy(downY, ev.y) }
                }
            }
        }

        if (wasDragging != dragging) Logger.debug(this, "Dragging = $dragging")

        // Ensure scroll / touch events are propagated through when required
        return if (wasDragging && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL))
            // The up or cancel that ends a drag is intercepted so children do not treat it as a
            // tap; every other event, moves included, gets the default interception.
            true
        else
            super.onInterceptTouchEvent(ev)
    }

    // endregion


    // region Public Behaviour

    open fun collapse() {
        // State is recorded before the attachment check, so a call made while detached only sets
        // the state, which a pending pre-draw pass uses to place the bar.
        if (playBarState == PlayBarState.COLLAPSED) return
        Logger.debug(this, "collapse")
        playBarState = PlayBarState.COLLAPSED
        if (!isAttachedToWindow) return
        // Animates from the current position to parentHeight - barHeight with the default
        // duration; frames and the end invalidate the outline because it depends on translationY.
        val animator =
            ObjectAnimator.ofFloat(
                this,
                "translationY",
                translationY,
                (parentHeight - barHeight).toFloat()
            )
        animator.run {
            addUpdateListener(::onCollapseUpdate)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    invalidateOutline()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            start()
        }
        miniPlayerView?.animateVisibility(View.GONE)
        fullPlayerView?.animateVisibility(View.VISIBLE)
    }

    open fun expand() {
        if (playBarState == PlayBarState.EXPANDED) return
        Logger.debug(this, "expand")
        playBarState = PlayBarState.EXPANDED
        if (!isAttachedToWindow) return
        // The mini player is padded down by barHeight, so at -barHeight its content starts at the
        // parent's top.
        val animator = ObjectAnimator.ofFloat(this, "translationY", translationY, -barHeight.toFloat())
        animator.run {
            addUpdateListener(::onExpandUpdate)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    invalidateOutline()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            start()
        }
        miniPlayerView?.animateVisibility(View.VISIBLE)
        fullPlayerView?.animateVisibility(View.GONE)
    }

    @SuppressLint("PrivateResource")
    override fun callToAction() {
        // Unlike expand() and collapse(), this returns before touching the state when the view is
        // not attached.
        if (!isAttachedToWindow) return
        Logger.debug(this, "callToAction()")
        playBarState = PlayBarState.COLLAPSED
        miniPlayerView?.visibility = View.VISIBLE
        fullPlayerView?.visibility = View.VISIBLE
        // The keyframes raise the bar by one bar height twice over 2000ms and settle it collapsed:
        // with parentHeight 1000 and barHeight 100 the path is current, 800, 900, 800, 900.
        val animator = ValueAnimator.ofFloat(
            translationY,
            (parentHeight - barHeight * 2).toFloat(),
            (parentHeight - barHeight).toFloat(),
            (parentHeight - barHeight * 2).toFloat(),
            (parentHeight - barHeight).toFloat()
        )
        animator.run {
            duration = 2000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(::applyAnimationFrame)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                // Restores full opacity and the collapsed arrangement after the crossfade done by
                // applyAnimationFrame.
                override fun onAnimationEnd(animator: Animator) {
                    fullPlayerView?.alpha = 1.0f
                    miniPlayerView?.alpha = 1.0f
                    miniPlayerView?.animateVisibility(View.GONE)
                    fullPlayerView?.animateVisibility(View.VISIBLE)
                    invalidateOutline()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            start()
        }
    }

    // UNKNOWN only records the state; COLLAPSED and EXPANDED go through collapse() and expand(),
    // which do nothing if that state is already current.
    fun setState(state: PlayBarState) {
        when (state) {
            PlayBarState.UNKNOWN -> playBarState = PlayBarState.UNKNOWN
            PlayBarState.COLLAPSED -> collapse()
            PlayBarState.EXPANDED -> expand()
            else -> {}
        }
    }

    // endregion


    // region Setup

    @SuppressLint("ClickableViewAccessibility", "PrivateResource")
    open fun setup() {
        // instantiate the binding
        isClickable = false
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            DataBindingUtil.inflate(inflater, R.layout.playbar, this, true)

        // Decide where to draw the view outline
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The corner inset scales with translationY / parentHeight, using 1 before
                // parentHeight is measured; e.g. a 20px dimen with parentHeight 1000 and
                // translation 900 gives an inset of 18.
                val intendedRadiusPx = context.resources.getDimension(R.dimen.cornerRadius).roundToInt()
                val translationYPercentage =
                    if (parentHeight <= 0) 1.0f else translationY / parentHeight.toFloat()
                val radius = (intendedRadiusPx * translationYPercentage).roundToInt()
                // The bottom works out to parentHeight - radius - translationY in local
                // coordinates, so it stays radius above the parent's bottom edge wherever the bar
                // sits; in the example that is 1000 - 18 - 900 = 82 within a 100px bar.
                outline.setRoundRect(
                    radius,
                    radius,
                    view.width - radius,
                    (barHeight - radius) + // force the bottom of the outline to be the bottom of the bar
                            (parentHeight - barHeight - translationY.roundToInt()),
                    if (translationY.roundToInt() != -barHeight) // Remove the corner radius if we're completely expanded
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            resources.displayMetrics
                        ).toInt().toFloat()
                    else 0f
                )
            }
        }
        clipToOutline = true
        // Runs on the first pre-draw, when measured sizes exist, then removes itself, so later
        // size changes do not rerun it.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // set the height to the measured height (now available)
                barHeight = measuredHeight
                // The parent must be a ViewGroup, or the cast throws; its measured height is the
                // travel range.
                parentHeight = (parent as ViewGroup).measuredHeight

                layoutParams?.run {
                    // Growing this view and the mini player to parentHeight + barHeight, with the
                    // mini player padded down by barHeight, lets the mini player fill the parent
                    // once the bar is lifted by barHeight.
                    height = parentHeight + barHeight
                    this@AIMExpandablePlayBar.layoutParams = this
                }

                miniPlayerView?.run {
                    layoutParams?.run {
                        height = parentHeight + barHeight
                        miniPlayerView?.layoutParams = this
                    }
                    setPadding(paddingLeft, barHeight, paddingRight, paddingBottom)
                }


                // Only an EXPANDED state requested earlier starts expanded; UNKNOWN and COLLAPSED
                // both start at the collapsed position.
                if (playBarState == PlayBarState.EXPANDED) {
                    playBarState = PlayBarState.EXPANDED
                    miniPlayerView?.visibility = View.VISIBLE
                    fullPlayerView?.visibility = View.GONE
                    translationY = (-barHeight).toFloat()
                } else
                    translationY = (parentHeight - barHeight).toFloat()

                // remove this predraw and let the drawing continue
                unregisterPreDraw(this)

                // let the view listener know that pre-draw completed
                vcListener?.onPlayBarReady(this@AIMExpandablePlayBar)
                return true
            }
        })
    }

    // endregion


    // region PlayBarView

    override fun getState(): PlayBarState = playBarState

    fun clearListener() {
        vcListener = null
    }

    fun setListener(vcListener: PlayBarListener?) {
        this.vcListener = vcListener
    }

    // Notified once, through onPlayBarReady, when the pre-draw pass finishes.
    private var vcListener: PlayBarListener? = null

    // endregion


    // region Helpers

    private fun unregisterPreDraw(preDrawListener: ViewTreeObserver.OnPreDrawListener) {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    // endregion
}
