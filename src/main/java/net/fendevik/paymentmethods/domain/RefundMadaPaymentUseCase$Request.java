/*
 * Gson-mapped request pairing a token with an integer madaCardId.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class RefundMadaPaymentUseCase$Request {
    public RefundMadaPaymentUseCase$Request(String token, int madaCardId) {
        this.token = token;
        this.madaCardId = madaCardId;
    }

    @SerializedName("token")
    private String token;

    @SerializedName("madaCardId")
    private int madaCardId;

}
