/*
 * Checked connection failure that passes its message straight up to ConnectionException.
 */
package net.fendevik.exceptions;

public class ClientConnectionException extends ConnectionException {
    public ClientConnectionException(String message) {
        super(message);
    }
}
