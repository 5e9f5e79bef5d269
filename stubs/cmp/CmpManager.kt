package cmp

import consent.CmpProvider

/**
 * Stand-in for the consent platform (Didomi) manager behind TACMPRepo and Settings: ready at once;
 * it shows no notice: show() answers with the [answer] setting (true: consent given) and a given
 * consent is kept for the process.
 */
object CmpManager {
    var answer = true
    private var given = false

    fun status(): CmpProvider.CmpStatus = CmpProvider.CmpStatus.INITIALISED

    fun hasConsent(): Boolean = given

    fun show(result: (Boolean) -> Unit) {
        given = answer
        result(answer)
    }
}
