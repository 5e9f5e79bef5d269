/*
 * Exception that carries only a message, passed unchanged to BaseException's constructor.
 */
package app.di;

public class ConfigException extends BaseException {
    public ConfigException(String message) {
        super(message);
    }
}
