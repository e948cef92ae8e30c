/*
 * Gson-mapped response exposing the sdkToken returned by CardApi.tokenizeMada.
 */
package net.fendevik.paymentmethods.domain;

import com.google.gson.annotations.SerializedName;

public class MadaTokenResponse {

    public String getSdkToken() {
        return sdkToken;
    }

    @SerializedName(value = "sdkToken")
    String sdkToken;
}
