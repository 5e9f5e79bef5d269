package consentsdk

/**
 * Stand-in for the consent SDK (Didomi) behind TACMPRepo. It shows no notice: show() answers with
 * the [answer] setting (true: consent given) and a given consent is kept for the process.
 */
object ConsentSdk {
    var answer = true
    private var given = false

    fun hasConsent(): Boolean = given

    fun show(result: (Boolean) -> Unit) {
        given = answer
        result(answer)
    }
}
