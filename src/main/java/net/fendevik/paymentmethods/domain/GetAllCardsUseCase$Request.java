/*
 * Gson-mapped request carrying only the token, serialized under the key token.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class GetAllCardsUseCase$Request {
    @SerializedName("token")
    private String token;

    public GetAllCardsUseCase$Request(String token) {
        this.token = token;
    }
}
