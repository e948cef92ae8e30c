/*
 * Models an error body mapped by Gson, each field filled from the JSON key in its annotation; the
 * status code and message sit in the base class as transient fields, which Gson skips.
 */
package net.fendevik.core.shareddomain;

import com.google.gson.annotations.SerializedName;

public class ApiErrorResponse extends BaseErrorResponse {
    @SerializedName("error")
    private String error;
    @SerializedName("details")
    private String details;
    @SerializedName("detail")
    private String detail;
    @SerializedName("error_description")
    private String error_description;
    @SerializedName("ar")
    private String ar;
    @SerializedName("en")
    private String en;

    public ApiErrorResponse(String error, int statusCode, String message) {
        super(statusCode, message);
        this.error = error;
        // Copying message into details lets getMessage return it for objects built here; detail,
        // error_description, ar and en are filled only from JSON.
        this.details = message;
    }

    @Override
    public String getMessage() {
        return details;
    }

    @Override
    public String getErrorText() {
        return getError();
    }

    public String getArabicMessage() {
        return ar;
    }

    public String getErrorDescription() {
        return error_description;
    }

    public String getDetail() {
        return detail;
    }

    public String getEnglishMessage() {
        return en;
    }

    public String getError() {
        return error;
    }
}
