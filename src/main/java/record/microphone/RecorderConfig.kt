/*
 * Wraps an optional LifecycleManager for the recorder; Default carries none.
 */
package record.microphone

import app.lifecycle.LifecycleManager
import record.BaseConfig

class RecorderConfig(val provider: LifecycleManager?): BaseConfig() {
    companion object {
        val Default = RecorderConfig(null);
    }
}
