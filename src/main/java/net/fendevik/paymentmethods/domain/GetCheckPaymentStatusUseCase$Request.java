/*
 * Gson-mapped request pairing a token with a checkoutId; both fields are package-private, not
 * private.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class GetCheckPaymentStatusUseCase$Request {

    @SerializedName("token")
    String token;

    @SerializedName("checkoutId")
    String checkoutId;

    public GetCheckPaymentStatusUseCase$Request(String token, String checkoutId) {
        this.token = token;
        this.checkoutId = checkoutId;
    }
}
