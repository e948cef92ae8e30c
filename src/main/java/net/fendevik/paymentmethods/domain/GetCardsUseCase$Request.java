/*
 * Gson-mapped request with a token and the isMadaCardEnabled flag. The constructor never sets
 * loadMadaCarad, so it keeps its default false.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class GetCardsUseCase$Request {

    @SerializedName("token")
    private String token;

    @SerializedName("loadMadaCarad")
    private boolean loadMadaCarad;

    @SerializedName("isMadaCardEnabled")
    private boolean isMadaCardEnabled;

    public GetCardsUseCase$Request(String token,boolean isMadaCardEnabled) {
        this.token = token;
        this.isMadaCardEnabled=isMadaCardEnabled;
    }
}
