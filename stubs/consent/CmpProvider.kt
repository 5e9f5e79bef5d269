package consent

/** Stand-in for the consent platform's (Didomi) SDK provider: its initialisation states. */
object CmpProvider {
    enum class CmpStatus { NOT_INITIALISED, INITIALISED }
}
