/*
 * Static setter that injects an AccountCallback into a CallbackView's callback field.
 */
package app.di;

public final class CallbackSetter {
    public static void setCallback(CallbackView instance, AccountCallback cb) {
        instance.callback = cb;
    }
}
