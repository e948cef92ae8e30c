/*
 * Checked exception that carries only the message string it is given.
 */
package net.fendevik.exceptions;

public class UnexpectedException extends Exception {
    public UnexpectedException(String message) {
        super(message);
    }
}
