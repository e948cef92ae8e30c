/*
 * Gson-mapped container for two card lists from one response: regular cards as CardDetails and the
 * madaCardList entries as MadaCardDetails.
 */
package net.fendevik.paymentmethods.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.fendevik.paymentmethods.domain.CardDetails;
import net.fendevik.paymentmethods.domain.MadaCardDetails;

public class AllCardsResponse {
    @SerializedName("creditCardList")
    private List<CardDetails> creditCardList;
    @SerializedName("madaCardList")
    private List<MadaCardDetails> madaCardList;
}
