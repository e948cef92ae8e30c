/*
 * Gson-mapped reply from CardApi.saveMadaCard; only the id, read from the key id into madaCardId,
 * has a getter.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class SaveMadaCardResponse {

    @SerializedName("id")
    private int madaCardId;

    public int getMadaCardId() {
        return madaCardId;
    }

    /**
     * The remaining fields use the same keys as MadaCardDetails but have no accessors.
     */
    @SerializedName("userName")
    private String userName;

    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("cardHolderName")
    private String cardHolderName;

    @SerializedName("tokenName")
    private String tokenName;

    @SerializedName("cardNumber")
    private String cardNumber;
}
