/*
 * Abstract Throwable that keeps its own copy of the message and returns it from getMessage.
 */
package net.fendevik.feature.grocery;

public abstract class GroceryException extends Throwable {
    public final String message;

    public GroceryException() {
        // The no-argument form leaves both the stored and superclass messages null.
        super((String) null);
        this.message = null;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    public GroceryException(String message) {
        super(message);
        this.message = message;
    }
}
