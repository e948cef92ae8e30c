/*
 * Gson request body for sending a gift plan to a receiver's mobile number; each private property
 * is written under its SerializedName key, with every field required.
 */
package net.fendevik.primegift.data.dto

import com.google.gson.annotations.SerializedName

data class SendPrimeGiftReq(
    @SerializedName("planId")
    private val planId: Int,
    @SerializedName("receiverMobileNumber")
    private val receiverMobileNumber: String,
    @SerializedName("message")
    private val message: String,
    @SerializedName("sender")
    private val sender: String,
    @SerializedName("subscriptionMode")
    private val subscriptionMode: String,
)
