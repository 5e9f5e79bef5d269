/*
 * Groups two lists of ActionType values, one for option buttons and one for overflow buttons.
 */
package app.actions

class OptionButtonSet(
        val optionButtons: List<ActionType>,
        val overFlowButtons: List<ActionType>
)
