/*
 * Contract for attaching owners, which suspends, and detaching them, which does not.
 */
package ownership

interface OwnerHandler {

    suspend fun attachOwner(owner: Any)

    fun detachOwner(owner: Any)
}
