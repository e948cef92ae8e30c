/*
 * Gson-mapped request holding a token, a card id as a string and an isMadaCard flag; only the flag
 * is final.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class DeleteCardUseCase$Request {

    @SerializedName("token")
    private String token;


    @SerializedName("id")
    private String id;

    @SerializedName("isMadaCard")
    private final boolean isMadaCard;

    public DeleteCardUseCase$Request(String token, String id,boolean isMadaCard) {
        this.token = token;
        this.id = id;
        this.isMadaCard=isMadaCard;
    }
}
