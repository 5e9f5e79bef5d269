/*
 * The id is null until it is known.
 */
package appset

/**
 * Gives the device's App Set id once it is known.
 */
interface AppSetIdProvider {
    val appSetId: String?
}
