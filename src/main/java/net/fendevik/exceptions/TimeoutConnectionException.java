/*
 * Checked connection failure that passes its message straight up to ConnectionException.
 */
package net.fendevik.exceptions;

public class TimeoutConnectionException extends ConnectionException {
    public TimeoutConnectionException(String message) {
        super(message);
    }
}
