package launch

/**
 * Stand-in for the dynamic-link SDK's start-up check: it reports whether a deep link was handled
 * before Home opens. No link service exists here, so none is ever handled.
 */
object StartupGate {
    fun whenReady(ready: (Boolean) -> Unit) = ready(false)
}
