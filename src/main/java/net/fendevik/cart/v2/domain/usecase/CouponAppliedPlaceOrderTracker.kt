/*
 * Logs one analytics event under EventKey.COUPON_APPLIED_AND_PLACE_ORDER whose only parameter is
 * the coupon string, "couponValue". Each call builds a new map and a new event.
 */
package net.fendevik.cart.v2.domain.usecase

import java.util.HashMap
import javax.inject.Inject
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class CouponAppliedPlaceOrderTracker @Inject constructor(private val mAnalytics: AnalyticsTracker) {

    fun trackCouponAppliedAndPlaceOrder(coupon: String) {
        val content = HashMap<String, Any>()
        // The coupon goes in unchanged, so an empty string is sent as it is.
        content["couponValue"] = coupon

        val event = AnalyticsEvent(
            name = EventKey.COUPON_APPLIED_AND_PLACE_ORDER,
            params = content
        )

        mAnalytics.logEvent(event)
    }
}
