package cmp

import consent.CmpProvider

/** Stand-in for the consent platform (Didomi) manager: the local stand-in is ready at once. */
object CmpManager {
    fun status(): CmpProvider.CmpStatus = CmpProvider.CmpStatus.INITIALISED
}
