/*
 * Each debug dialog screen implements this to give the toolbar its title, which may be null.
 */
package debug.dialog

/** A screen of the debug dialog; the dialog's toolbar shows its title. */
interface BaseDialogFragment {
    val title: String?
}
