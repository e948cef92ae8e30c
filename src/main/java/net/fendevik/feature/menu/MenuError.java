/*
 * Throwable subtype whose getMessage returns its own stored field, which is null when built
 * without a message.
 */
package net.fendevik.feature.menu;

/**
 * Base error type carrying an optional message.
 */
public abstract class MenuError extends Throwable {
    public final String message;

    public MenuError() {
        // The cast selects Throwable's String constructor rather than its Throwable one.
        super((String)null);
        this.message = null;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    public MenuError(String message) {
        super(message);
        this.message = message;
    }
}
