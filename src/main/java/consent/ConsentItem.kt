package consent

/**
 * One row of an action sheet: its icon, its label, the kind of action, and what a tap on it runs.
 */
class ConsentItem(val drawableRes: Int, val label: String, val actionType: Action, val action: () -> Unit) {
    /** The kind of an action sheet row (app.actions.ActionType). */
    interface Action
}
