/*
 * Exception that carries only a message, passed unchanged to BaseException's constructor.
 */
package app.di;

public class StorageException extends BaseException {
    public StorageException(String message) {
        super(message);
    }
}
