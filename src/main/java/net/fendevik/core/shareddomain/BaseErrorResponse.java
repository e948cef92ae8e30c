package net.fendevik.core.shareddomain;

import java.util.Collections;

import net.fendevik.core.shareddomain.exceptions.ErrorDetails;

public abstract class BaseErrorResponse {
    /**
     * Gson skips transient fields, so statusCode and message are set by the constructor or by
     * setStatusCode, not by the body.
     */
    private transient int statusCode;
    private transient String message;

    /**
     * returning null means the error text is not available
     * @return String of error text otherwise null as error text is not available
     */
    public abstract String getErrorText();
    public BaseErrorResponse(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getMessage(){
        return this.message;
    }

    /**
     * Always builds ErrorDetails from an empty map, whatever this response holds.
     */
    public ErrorDetails createException(){
        return new ErrorDetails(Collections.emptyMap());
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
