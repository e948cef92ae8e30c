/*
 * Gson-mapped payment gateway settings with no constructor or accessors, so the fields are filled
 * only by deserialization.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class PaymentConfiguration {

    @SerializedName("merchantIdentifier")
    private String merchantIdentifier;

    @SerializedName("accessCode")
    private String accessCode;

    @SerializedName("requestPhrase")
    private String requestPhrase;

    @SerializedName("responsePhrase")
    private String responsePhrase;

    /**
     * The wire names differ from the field names here: urlJson fills url and urlForm fills
     * tokenizationUrl.
     */
    @SerializedName("urlJson")
    private String url;

    @SerializedName("urlForm")
    private String tokenizationUrl;

    /**
     * A boxed Boolean, so a missing key leaves it null, not false.
     */
    @SerializedName("active")
    private Boolean active;

    @SerializedName("merchantReference")
    private String merchantReference;

    /**
     * The JSON key shaTyep fills shaType; changing the key string changes which JSON key is read.
     */
    @SerializedName("shaTyep")
    String shaType;
}
