/*
 * Callback interface through which initialization reports a single outcome from a fixed set of
 * statuses, such as no network, timeout or already initialised.
 */
package app.consent.init;

import listener.Listener;

public interface InitStatusListener extends Listener<InitStatusListener.InitStatus> {

    void onInitStatus(InitStatus initStatus);

    enum InitStatus {
        STATUS_NO_NETWORK, STATUS_NO_STATIONS, STATUS_NO_CONFIG, STATUS_OTA_UPDATE_AVAILABLE, STATUS_FORCE_UPDATE,
        STATUS_DISABLED,
        STATUS_INITIALISED, ALREADY_INITIALISED, STATUS_TIMEOUT, STATUS_UNEXPECTED_ERROR;
    }

}
