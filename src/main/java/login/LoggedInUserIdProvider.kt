/*
 * A single-property contract for reading the current user's id.
 */
package login

/**
 * Gives the id of the logged-in user, or null when nobody is logged in.
 */
interface LoggedInUserIdProvider {
    val userId: String?
}
