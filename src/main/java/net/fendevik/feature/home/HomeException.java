/*
 * Base Throwable for home errors that keeps its own copy of the message and returns it from
 * getMessage. The no-argument constructor leaves that message null.
 */
package net.fendevik.feature.home;

public abstract class HomeException extends Throwable {
    public final String message;

    public HomeException() {
        super((String) null);
        this.message = null;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    public HomeException(String message) {
        super(message);
        this.message = message;
    }
}
