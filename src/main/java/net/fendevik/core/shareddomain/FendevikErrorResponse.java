/*
 * Models a second error body shape mapped by Gson, with fields filled from the JSON keys code,
 * error, ar, en, details and ref.
 */
package net.fendevik.core.shareddomain;

import com.google.gson.annotations.SerializedName;

public class FendevikErrorResponse extends BaseErrorResponse {
    @SerializedName("code")
    private Integer code;

    @SerializedName("error")
    private String error;

    @SerializedName("ar")
    private String errorAr;

    @SerializedName("en")
    private String errorEn;

    @SerializedName("details")
    private String details;

    @SerializedName("ref")
    private String ref;


    public FendevikErrorResponse(int statusCode, String message) {
        super(statusCode, message);
    }

    /**
     * No error text is available for this response.
     * @return always null
     */
    @Override
    public String getErrorText() {
        return null;
    }

    @Override
    public String getMessage() {
        // Returns the JSON details value, not the message given to the constructor, which never
        // sets details; an instance built by that constructor returns null here.
        return details;
    }

}
