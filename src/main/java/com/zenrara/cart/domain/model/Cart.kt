/*
 * Holds an immutable snapshot of a shopping cart: its totals, checkout state, products and the
 * branch serving it. Branch groups what that branch allows, such as order kinds, cash-on-delivery
 * limits and a weekly schedule. Only the nested settings classes carry @Serializable, so
 * kotlinx.serialization can encode them while Cart and Branch themselves are not annotated.
 */
package com.zenrara.cart.domain.model

import com.zenrara.location.domain.model.Location
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Amounts are plain Doubles with no currency attached, and currencyCode, countryCode and countryId
 * may each be null, so readers must handle their absence.
 */
data class Cart(
    val cartId: Long,
    val branch: Branch,
    val totalPrice: Double,
    val canCheckout: Boolean,
    val checkoutErrorMessage: String,
    val products: List<CartProduct>,
    val cartNote: String,
    val isCouponAvailable: Boolean,
    val isPrimeOrder: Boolean,
    val primeMinimumOrderAmount: Double,
    val minimumOrderAmount: Double,
    val cartType: CartType,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?,
) {
    /**
     * The isAllow flags and the options list are separate fields, so changing one does not change
     * the other.
     */
    data class Branch(
        val branchId: Long,
        val branchName: String,
        val storeId: String,
        val storeName: String,
        val imageUrl: String,
        val rating: Double,
        val numberOfRatings: Int,
        val isOpen: Boolean,
        val isExpress: Boolean,
        val isFavorite: Boolean,
        val shareUrl: String,
        val description: String,
        val options: List<OrderType>,
        val codSettings: CodSettings,
        val schedule: List<DaySchedule>,
        val location: Location?,
        val isAllowCODOrder: Boolean,
        val isAllowPickupOrder: Boolean,
        val isAllowGiftOrder: Boolean,
        val isAllowNowDeliveryOrder: Boolean,
        val isAllowScheduledOrder: Boolean,
        val acceptsBuyNowPayLater: Boolean,
    ) {

        @Serializable
        data class CodSettings(
            val isEnabled: Boolean,
            val minOrderAmount: Double,
            val maxOrderAmount: Double,
        )

        @Serializable
        data class OrderType(
            val name: String,
            val type: Cart.Branch.OrderType.OrderType,
        ) {
            // Nested enum shares its container's name; referenced fully qualified above.
            enum class OrderType { NOW, SCHEDULED, GIFT, PICKUP, UNKNOWN }
        }

        /**
         * day is a plain Int whose range is not checked here, and isClosed is stored apart from
         * whether workingHours is empty.
         */
        @Serializable
        data class DaySchedule(
            val day: Int,
            val dayString: String,
            val workingHours: List<WorkingHour>,
            val isClosed: Boolean,
        ) {
            /**
             * LocalTime carries no date or zone, so each interval is only a time of day.
             */
            @Serializable
            data class WorkingHour(
                val startTime: LocalTime,
                val endTime: LocalTime,
            )
        }
    }

    /**
     * Map by identifier, not ordinal: Digital has ordinal 1 but identifier 3.
     */
    enum class CartType(val identifier: Int) {
        Retail(1),
        Digital(3),
    }
}
