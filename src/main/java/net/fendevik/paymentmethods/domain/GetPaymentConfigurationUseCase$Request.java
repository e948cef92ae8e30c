/*
 * Gson-mapped request holding just the token, set through its only constructor.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class GetPaymentConfigurationUseCase$Request {
    public GetPaymentConfigurationUseCase$Request(String token){
        this.token=token;
    }

    @SerializedName("token")
    private String token;

}
