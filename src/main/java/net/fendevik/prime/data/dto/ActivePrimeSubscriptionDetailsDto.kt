package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.toDaysCount
import net.fendevik.core.util.toHoursCount
import net.fendevik.core.util.toStartDate
import net.fendevik.prime.domain.model.ActivePrimeSubscriptionDetails
import net.fendevik.prime.domain.model.PlanDuration

data class ActivePrimeSubscriptionDetailsDto(
    @SerializedName("invoiceId") private val invoiceId: String? = null,
    @SerializedName("invoiceUrl") private val invoiceUrl: String? = null,
    @SerializedName("status") private val status: String? = null,
    @SerializedName("subscriptionStart") private val startedOn: String? = null,
    @SerializedName("subscriptionExpiry") private val expiresOn: String? = null,
    @SerializedName("subscriptionId") private val subscriptionId: Int? = null,
    @SerializedName("subscriptionPlan") private val planDetails: PrimePlanDto? = null,
    @SerializedName("userId") private val userId: Int? = null,
    @SerializedName("subscriptionMode") private val subscriptionMode: String? = null,
) {
    fun toDomain(
        currencyPrice: CurrencyFormatter,
    ): ActivePrimeSubscriptionDetails {
        // Expiry is required. A null string or a null day count aborts mapping before anything
        // else is built.
        val days = expiresOn?.toDaysCount()?.toInt() ?: throw MappingException("")
        return ActivePrimeSubscriptionDetails(
            invoiceUrl = invoiceUrl.orEmpty(),
            status = status.orEmpty(),
            startedOn = startedOn?.toStartDate() ?: throw MappingException(""),
            // Falls back to hours once less than a full day remains
            expiresAfter = if (days > 0) {
                PlanDuration.Days(count = days)
            } else {
                // With a day count of zero or below, the hour count decides. If that is also null,
                // Days(0) is used. For example, days = 0 and hours = 5 gives Hours(5).
                expiresOn?.toHoursCount()?.toInt()?.let {
                    PlanDuration.Hours(count = it)
                } ?: PlanDuration.Days(count = 0)
            },
            subscriptionId = subscriptionId ?: throw MappingException(""),
            planDetails = planDetails?.toDomain(currencyPrice) ?: throw MappingException(""),
            userId = userId ?: throw MappingException(""),
            invoiceId = invoiceId.orEmpty()
        )
    }
}
