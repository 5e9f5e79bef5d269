/*
 * Defines the package visibility level, which ranks above private visibilities and below every
 * other one.
 */
package visibility

import yx.Visibilities
import yx.Visibility

internal object PackageVisibility : Visibility("package", false) {
    /**
     * Returns 0 for the same instance, 1 for any private visibility, and -1 for everything else.
     */
    override fun compareVisibility(visibility: Visibility): Int? = when {
        this === visibility -> 0
        Visibilities.isPrivate(visibility) -> 1
        else -> -1
    }

    override fun getDisplayName() = "public/*package*/"
    override fun getParentVisibility(): Visibility = Visibilities.Local
}
