package ads

/**
 * Stands for the advert SDK's session state, which AppManager clears with its core data. Adverts
 * here always answer "no ad", so no advert state is ever held.
 */
object AdStateManager {
    fun clear() {}
}
