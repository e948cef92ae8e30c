/*
 * Checked exception that carries only the message string it is given.
 */
package net.fendevik.exceptions;

public class UnAuthorizedException extends Exception {

    public UnAuthorizedException(String message) {
        super(message);
    }
}
