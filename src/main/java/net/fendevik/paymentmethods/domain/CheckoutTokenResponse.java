/*
 * Gson-mapped holder for a transactionId string, with no accessors.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class CheckoutTokenResponse {

    @SerializedName("transactionId")
    private String transactionId;
}
