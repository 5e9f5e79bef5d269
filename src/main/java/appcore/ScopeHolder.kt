/*
 * ScopeHolder keeps a single scope: open replaces any earlier one, and current returns null until
 * open is called.
 */
package appcore

import android.content.SharedPreferences

/** A service scope: the app's preferences and the providers bound in it (read through locator.Resolver). */
class Scope(private val preferences: SharedPreferences, internal val providers: Map<Class<*>, Any>) {
    fun preferences(): SharedPreferences = preferences
}

/** Holds the scope the Application opens at start, for code that has no context. */
object ScopeHolder {
    private var scope: Scope? = null

    fun open(scope: Scope) {
        this.scope = scope
    }

    fun current(): Scope? = scope

    fun prefs(): Scope? = scope
}
