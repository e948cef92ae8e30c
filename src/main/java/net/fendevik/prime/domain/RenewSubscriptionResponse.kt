/*
 * Gson fills this renewal result's single flag from the JSON "status" field.
 */
package net.fendevik.prime.domain

import com.google.gson.annotations.SerializedName

data class RenewSubscriptionResponse(
    @SerializedName("status")
    val status: Boolean
)
