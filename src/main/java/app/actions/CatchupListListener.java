/*
 * Joins the schedule catch-up adapter listener with ViewCallback into one type.
 */
package app.actions;

import app.schedule.list.ScheduleCatchupAdapter;
import mvvm.ViewCallback;

public interface CatchupListListener extends ScheduleCatchupAdapter.ScheduleCatchupListener, ViewCallback {
}
