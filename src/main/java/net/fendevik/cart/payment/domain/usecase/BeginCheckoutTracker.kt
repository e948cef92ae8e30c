/*
 * Packs the checkout's prices, restaurant, branch, city, cuisines, delivery type and payment
 * method into one map and logs it as a single analytics event under COUPON_BEGIN_CHECKOUT.
 */
package net.fendevik.cart.payment.domain.usecase

import java.util.HashMap
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class BeginCheckoutTracker(private val analytics: AnalyticsTracker) {
    fun trackBeginCheckout(
        orderPrice: Double,
        deliveryPrice: Double,
        totalPrice: Double,
        currency: String,
        restaurantName: String,
        branchName: String,
        city: String,
        cuisines: String,
        deliveryType: String,
        paymentMethod: String
    ) {
        // Keys are sent exactly as written, so renaming one, including the lowercase currency,
        // changes the parameter name the analytics side receives. Prices go out as raw Doubles,
        // not formatted strings.
        val data = HashMap<String, Any>().apply {
            put("Order_price", orderPrice)
            put("Delivery_price", deliveryPrice)
            put("Total_price", totalPrice)
            put("currency", currency)
            put("Restaurant_name", restaurantName)
            put("Branch_name", branchName)
            put("City", city)
            put("Cuisines", cuisines)
            put("Delivery_type", deliveryType)
            put("Payment_method", paymentMethod)
        }

        analytics.logEvent(AnalyticsEvent(EventKey.COUPON_BEGIN_CHECKOUT, data))
    }
}
