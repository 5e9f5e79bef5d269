/*
 * Defines two fixed visibilities, private and local, each comparing equal only to itself. Local's
 * parent is private, and private is its own parent.
 */
package yx

/** The visibilities the package-level ones rank against. */
object Visibilities {
    @JvmField val Private: Visibility = Fixed("private", null)
    @JvmField val Local: Visibility = Fixed("local", Private)

    fun isPrivate(visibility: Visibility): Boolean = visibility === Private || visibility === Local

    private class Fixed(name: String, private val parent: Visibility?) : Visibility(name, false) {
        override fun compareVisibility(visibility: Visibility): Int? = if (this === visibility) 0 else null
        override fun getParentVisibility(): Visibility = parent ?: this
    }
}
