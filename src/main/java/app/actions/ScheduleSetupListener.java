package app.actions;

import mvvm.ViewCallback;

/**
 * The schedule screen's day pager set-up: it is handed what releases the days adapter.
 */
public interface ScheduleSetupListener extends ViewCallback {
}
