/*
 * Assembles the cart summary request from the branch, location, cart items and checkout choices.
 * Each cart item becomes one menu item whose selected options are flattened into a single list.
 * Each option is tagged with the id of the modifier it belongs to. The other arguments pass
 * through unchanged, apart from the coordinates being wrapped into a DeliveryLocation.
 */
package net.fendevik.cart.payment.domain.usecase

import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.cart.payment.data.remote.model.request.DeliveryLocation
import net.fendevik.cart.payment.data.remote.model.request.LoyaltyOfferRequest
import net.fendevik.cart.payment.data.remote.model.request.UmcCartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.request.UmcItemOptions
import net.fendevik.cart.payment.data.remote.model.request.UmcMenuItems

class UmcCartSummaryRequestMapper {
    fun toUmcCartSummaryRequest(
        branchId: Int,
        latitude: Double,
        longitude: Double,
        cartUmcMenuItems: List<CartUmcMenuItems>,
        promoCode: String?,
        loyaltyOfferId: Long?,
        cartId: String?,
        usedWallet: Boolean,
        scheduleDateTime: Long,
        addressId: String?,
        customerComment: String,
        restaurantId: Int,
        loyaltyOfferName: String?
    ): UmcCartSummaryRequest {
        val deliveryLocation = DeliveryLocation(latitude = latitude, longitude = longitude)

        // An empty cart yields an empty menu item list, not null.
        val menuItems = mutableListOf<UmcMenuItems>()
        if (cartUmcMenuItems.any()) {
            cartUmcMenuItems.forEach { itemDetails ->
                val options = mutableListOf<UmcItemOptions>()
                // This throws a NullPointerException when an item lacks menu item details, umc
                // data or modifiers, so one incomplete item aborts the whole request. Missing
                // option or modifier ids become empty strings and a missing quantity becomes 0, so
                // no option is dropped.
                itemDetails.menuItemDetails?.umc!!.modifiers!!.forEach { modifier ->
                    modifier.options.forEach { option ->
                        options.add(
                            UmcItemOptions(
                                id = option.id.orEmpty(),
                                modifier = modifier.id.orEmpty(),
                                quantity = option.quantity ?: 0
                            )
                        )
                    }
                }
                // The item id is read from umc.itemId, whereas UmcProductMapper uses
                // menuItemDetails.itemId; a missing one becomes an empty string.
                menuItems.add(
                    UmcMenuItems(
                        id = itemDetails.menuItemDetails?.umc?.itemId.orEmpty(),
                        quantity = itemDetails.itemQuantity,
                        itemOptions = options
                    )
                )
            }
        }

        // The schedule time is sent as text. A loyalty offer is attached only when there is an
        // offer id and a non-blank offer name; otherwise the field is null.
        return UmcCartSummaryRequest(
            restaurantId = restaurantId,
            deliveryLocation = deliveryLocation,
            menuItems = menuItems,
            branchId = branchId,
            coupon = promoCode,
            loyaltyOfferId = loyaltyOfferId,
            cartId = cartId,
            useCustomerWallet = usedWallet,
            scheduleDateTime = scheduleDateTime.toString(),
            addressId = addressId,
            customerComment = customerComment,
            loyaltyOffer = if (loyaltyOfferId != null && !loyaltyOfferName.isNullOrBlank())
                LoyaltyOfferRequest(
                    loyaltyOfferId.toString(), loyaltyOfferName
                )
            else null
        )
    }
}
