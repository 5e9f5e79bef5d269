/*
 * Unchecked exception carrying only a message; it extends RuntimeException directly, not
 * BaseException.
 */
package app.di;

public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
