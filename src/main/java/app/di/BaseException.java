/*
 * A checked exception that only passes its message to Exception.
 */
package app.di;

/**
 * Base of the app's checked exceptions that carry a message.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
