/*
 * Checked base exception for connection failures, holding only a message string.
 */
package net.fendevik.exceptions;

public class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }
}
