/*
 * Implemented by the activity hosting CategoriesFragment; its done button calls this.
 */
package categories

/** The categories screen's host: the user is done choosing topics. */
interface CategoriesHost {
    fun onNavigate()
}
