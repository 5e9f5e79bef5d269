/*
 * Process-wide flag, initially false, held in a static AtomicBoolean so that updates from one
 * thread are seen by others.
 */
package app.di;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InitState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
