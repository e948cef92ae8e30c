/*
 * Gson request body pairing a contact number with an order id.
 */
package net.fendevik.trackdriver.data.model.request

import com.google.gson.annotations.SerializedName

data class ChangeContactRequest(
    @SerializedName("contactNumber")
    val contactNumber: String,
    @SerializedName("orderId")
    val orderId: String
)
