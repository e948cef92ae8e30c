package net.fendevik.primegift.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.primegift.domain.model.UserPrimeGiftInvoice

data class UserPrimeGiftInvoiceDto(
    @SerializedName("invoiceId")
    private val invoiceId: String? = null,
    @SerializedName("invoiceUrl")
    private val invoiceUrl: String? = null,
) {

    /**
     * invoiceId passes through even when null, but a missing invoiceUrl throws MappingException,
     * matching the domain model's nullable and non-null fields.
     */
    fun toDomain() = UserPrimeGiftInvoice(
        invoiceId = this.invoiceId,
        invoiceUrl = this.invoiceUrl ?: throw MappingException(),
    )
}
