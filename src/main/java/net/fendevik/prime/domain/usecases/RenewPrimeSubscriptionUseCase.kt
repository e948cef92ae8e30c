/*
 * Defines a request body whose two fields Gson serializes under the annotated JSON names.
 */
package net.fendevik.prime.domain.usecases

import com.google.gson.annotations.SerializedName

class RenewPrimeSubscriptionUseCase {

    data class Request(
        @SerializedName("token")
        val token: String,
        @SerializedName("autoRenewal")
        val autoRenewal: Boolean
    )
}
