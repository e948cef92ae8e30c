/*
 * Gson-mapped reply whose data key is read as the integer cardId.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class SaveNewCardResponse {
    @SerializedName("data")
    int cardId;

    public int getCardId() {
        return cardId;
    }
}
