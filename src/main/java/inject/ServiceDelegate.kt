/*
 * Property delegate that, on every read, resolves the TACMPRepo through the current scope's
 * CmpRepoProvider, throwing IllegalStateException when no scope is current.
 */
package inject

import com.renvolia.templateapp.core.cmp.TACMPRepo
import locator.Resolver
import appcore.ScopeHolder
import kotlin.reflect.KProperty

class ServiceDelegate {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): TACMPRepo {
        return (ScopeHolder.current() ?: throw IllegalStateException()).let { scope ->
            Resolver.get(scope, CmpRepoProvider::class.java).repo()
        }
    }
}
