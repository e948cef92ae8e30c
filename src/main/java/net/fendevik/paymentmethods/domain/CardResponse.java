/*
 * Gson-mapped wrapper for one data string, which only the constructor sets.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class CardResponse {

    @SerializedName("data")
    private String data;

    public CardResponse(String data) {
        this.data = data;
    }
}
