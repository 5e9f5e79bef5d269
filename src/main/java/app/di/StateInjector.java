/*
 * Static setters that inject an Indicator, a ScreenHelper and a Repository into a StateView's
 * fields, one field per call.
 */
package app.di;

public final class StateInjector {
    public static void setIndicator(StateView instance, Indicator v) {
        instance.indicator = v;
    }
    public static void setScreenHelper(StateView instance, ScreenHelper v) {
        instance.screenHelper = v;
    }
    public static void setRepository(StateView instance, Repository v) {
        instance.repository = v;
    }
}
