/*
 * Looks the type up in the scope's providers. An unbound type throws IllegalStateException, and a
 * provider of the wrong class throws ClassCastException.
 */
package locator

import appcore.Scope

/** Finds the provider bound to a type in a service scope. */
object Resolver {
    fun <T> get(scope: Scope, type: Class<T>): T =
        type.cast(scope.providers[type] ?: throw IllegalStateException("Nothing bound to ${type.name}"))
}
