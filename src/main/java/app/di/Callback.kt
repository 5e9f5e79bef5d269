/*
 * Single-method functional interface for a no-argument, no-result action that is invoked like a
 * function call.
 */
package app.di

internal fun interface Callback {
    operator fun invoke()
}
