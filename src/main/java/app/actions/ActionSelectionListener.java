/*
 * Callback with one method that receives the ActionType that was selected.
 */
package app.actions;

public interface ActionSelectionListener{
    void onActionSelected(ActionType actionType);
}
