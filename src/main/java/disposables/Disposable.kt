/*
 * Implementers free what they hold when their owner is torn down.
 */
package disposables

/** Something a view or listener releases when it is torn down. */
interface Disposable {
    fun dispose()
}
