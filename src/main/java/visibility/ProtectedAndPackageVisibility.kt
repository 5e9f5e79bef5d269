package visibility

import yx.Visibilities
import yx.Visibility

internal object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    /**
     * Private visibilities rank below this one, and every other visibility ranks above.
     */
    override fun compareVisibility(visibility: Visibility): Int? = when {
        // Uses equality here, where PackageVisibility uses identity.
        this == visibility -> 0
        visibility === Visibilities.Private -> 1
        // Private visibilities other than Private itself rank below this one too.
        Visibilities.isPrivate(visibility) -> 1
        else -> -1
    }

    override fun getDisplayName() = "protected/*protected and package*/"
    override fun getParentVisibility(): Visibility = Visibilities.Local
}
