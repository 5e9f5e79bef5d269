/*
 * Enum of action kinds, each usable where a ConsentItem.Action is expected.
 */
package app.actions;

import consent.ConsentItem;

public enum ActionType implements ConsentItem.Action {
    SHARE, LIKE, CALL_US, TEXT_US, EMAIL_US, RECORD_MESSAGE, WHATS_APP, MORE, MORE_INFO, START_DOWNLOAD, CANCEL_DOWNLOAD, DELETE_DOWNLOAD,
    PLAY, SET_AS_DEFAULT_STATION
}
