/*
 * Checked exception that stores a BaseErrorResponse; its message is always the fixed text
 * "ApiException".
 */
package net.fendevik.exceptions;

import net.fendevik.core.shareddomain.BaseErrorResponse;

public class ApiException extends Exception {
    private BaseErrorResponse error;

    public ApiException(BaseErrorResponse baseErrorResponse) {
        super("ApiException");
        error = baseErrorResponse;
    }
}
