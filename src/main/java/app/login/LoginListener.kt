/*
 * Has one callback, onClose, and passes no result back.
 */
package app.login

/** Told when the debug login is done. */
interface LoginListener {
    fun onClose()
}
