/* Stand-in for the Didomi SDK's three-state toggle: its states and its indicator field. */
package io.didomi.sdk.view.mobile

import app.di.Indicator

class DidomiToggle {
    @JvmField var i: Indicator? = null

    enum class State { DISABLED, UNKNOWN, ENABLED }
}
