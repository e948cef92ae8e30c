/*
 * Converts a Gson-parsed checkout-token payload into the domain CheckoutToken.
 */
package net.fendevik.orderdetail.data.remote.model.response

import com.google.gson.annotations.SerializedName

import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.orderdetail.domain.model.CheckoutToken

data class CheckoutTokenResponse(
    @SerializedName("transactionId")
    private val transactionId: String?
) {
    /**
     * A null transactionId throws MappingException instead of producing a token.
     */
    fun toCheckoutToken() = CheckoutToken(
        transactionId = transactionId ?: throw MappingException()
    )
}
