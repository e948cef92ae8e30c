/*
 * Reports a sent order to three channels in sequence: an ORDER_SENT analytics event with a
 * parameter map, a Branch PURCHASE event, and a Braze purchase that reuses the same map. Extra
 * offer parameters and the Branch amount depend on remote feature flags. The Braze call is skipped
 * entirely unless isRemoteFeature40 is set.
 */
package net.fendevik.cart.payment.domain.usecase

import android.content.Context
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import java.math.BigDecimal
import java.util.HashMap
import net.fendevik.cart.payment.common.PaymentConstants
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.featureFlags.FeatureFlags

class OrderSentTracker(
    private val analytics: AnalyticsTracker,
    private val context: Context
) {
    private fun logBrazePurchase(
        orderId: String,
        price: Double,
        currency: String,
        properties: Map<String, Any>
    ) {
        if (!FeatureFlags.isRemoteFeature40) return
        val braze = Braze.getInstance(context)
        val brazeProperties = BrazeProperties(properties)
        // BigDecimal.valueOf uses the Double's shortest string form, so 19.99 is sent as 19.99
        // rather than its binary expansion.
        braze.logPurchase(orderId, currency, BigDecimal.valueOf(price), brazeProperties)
    }
    fun trackOrderSent(
        restaurantId: Int,
        branchId: Int,
        orderId: Int,
        subTotal: Double,
        deliveryCost: Double,
        isWalletUsed: Boolean,
        minimumOrderAmount: Double,
        isDeliveryAvailable: Boolean,
        total: Double?,
        currency: String,
        orderType: PaymentConstants.OrderType
    ) {
        val dataLayer = HashMap<String, Any>().apply {
            put("restaurantId", restaurantId)
            put("branchId", branchId)
            put("orderId", orderId)
            put("subtotal", subTotal)
            put("deliveryFee", deliveryCost)
            put("usedWallet", isWalletUsed)
            put("orderType", orderType.title)
            // These three entries exist only under isRemoteFeature01, and they also reach Braze
            // because the same map is passed on.
            if (FeatureFlags.isRemoteFeature01) {
                put("offerType", "Delivery")
                put("minimumOfferAmount", minimumOrderAmount)
                put(
                    "deliveryOfferApplied",
                    if (isDeliveryAvailable) "not applied" else "Applied"
                )
            }
        }
        analytics.logEvent(AnalyticsEvent(EventKey.ORDER_SENT, dataLayer))
        BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE).apply {
            if (FeatureFlags.isRemoteFeature24) {
                // A null total is sent as the string 0.0; the property is absent unless
                // isRemoteFeature24 is set.
                addCustomDataProperty("totalAmount", (total ?: 0.0).toString())
            }
        }.logEvent(context)
        // The order id goes to Braze as text, and a null total again becomes 0.0.
        logBrazePurchase(orderId.toString(), total ?: 0.0, currency, dataLayer)
    }
}
