package visibility

import yx.Visibilities
import yx.Visibility

internal object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    /**
     * Private itself is treated as incomparable, so this returns null for it.
     */
    override fun compareVisibility(visibility: Visibility): Int? = when {
        // Uses equality here, where PackageVisibility uses identity.
        this == visibility -> 0
        visibility === Visibilities.Private -> null
        // Private visibilities other than Private itself rank below this one.
        Visibilities.isPrivate(visibility) -> 1
        else -> -1
    }

    override fun getDisplayName() = "protected/*protected and package*/"
    override fun getParentVisibility(): Visibility = Visibilities.Local
}
