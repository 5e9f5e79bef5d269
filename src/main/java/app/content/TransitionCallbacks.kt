/*
 * Gives empty defaults for every callback of both the androidx and the platform transition
 * listener. One implementation can then be attached to either kind of transition and override only
 * the callbacks it needs.
 */
package app.content

import android.transition.Transition

/**
 * Callbacks for all transitions.
 */
interface TransitionCallbacks : androidx.transition.Transition.TransitionListener, Transition.TransitionListener {
    override fun onTransitionStart(transition: androidx.transition.Transition) {}
    /**
     * Platform overloads take a nullable transition, while the androidx overloads take a non-null
     * one.
     */
    override fun onTransitionStart(transition: Transition?) {}
    override fun onTransitionEnd(transition: androidx.transition.Transition) {}
    override fun onTransitionEnd(transition: Transition?) {}
    override fun onTransitionCancel(transition: androidx.transition.Transition) {}
    override fun onTransitionCancel(transition: Transition?) {}
    override fun onTransitionPause(transition: androidx.transition.Transition) {}
    override fun onTransitionPause(transition: Transition?) {}
    override fun onTransitionResume(transition: androidx.transition.Transition) {}
    override fun onTransitionResume(transition: Transition?) {}
}
