/*
 * A single-method interface, so a lambda can supply the consent repository.
 */
package inject

import com.renvolia.templateapp.core.cmp.TACMPRepo

/** Gives the consent (CMP) repository of the current scope. */
fun interface CmpRepoProvider {
    fun repo(): TACMPRepo
}
