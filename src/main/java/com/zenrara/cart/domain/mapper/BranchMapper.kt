/*
 * Maps a cart's branch DTO into the domain Cart.Branch, and delegates each schedule day to a
 * shared SlotMapper. Required ids and coordinates cause a throw when missing; other missing fields
 * get placeholders.
 */
package com.zenrara.cart.domain.mapper

import com.zenrara.cart.data.remote.dto.getCarts.response.CartDetailsResponseDto.CartBranchDto
import com.zenrara.cart.domain.model.Cart
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.location.domain.model.Location

internal class BranchMapper {

    /**
     * Created once per BranchMapper and reused for every schedule day of the branch.
     */
    private val slotMapper = SlotMapper()

    /**
     * Throws if the store or its id is null, which lets the later store.name, store.logoUrl and
     * store.description reads compile without safe calls. It also throws if the branch id is null,
     * or NullPointerException if latitude or longitude is null. Rating, rating count, favorite
     * flag and share URL are constants here, not API values. Missing COD limits become
     * Int.MIN_VALUE as a Double, -2147483648.0.
     */
    fun toBranch(apiDTO: CartBranchDto) =
        Cart.Branch(
            storeId = apiDTO.store?.id ?: throw Exception("Store Id cannot be null"),
            storeName = apiDTO.store.name ?: "-",
            branchId = apiDTO.id ?: throw Exception("Branch Id cannot be null"),
            branchName = apiDTO.name ?: "-",
            imageUrl = ImageHelper().resolveUrl(apiDTO.store.logoUrl, ImageHelper.ImageSize.STORE),
            rating = 5.0,
            numberOfRatings = 0,
            isOpen = apiDTO.isOpen ?: false,
            isExpress = apiDTO.isExpress ?: false,
            isFavorite = false,
            shareUrl = "",
            description = apiDTO.store.description ?: "-",
            options = apiDTO.orderTypes?.map { orderTypeDto ->
                Cart.Branch.OrderType(
                    name = orderTypeDto?.typeString ?: "-",
                    type = when (orderTypeDto?.type) {
                        // Order type codes 1 to 4 map to fixed enum values. A null entry, a null
                        // type or any other code gives UNKNOWN, and a null entry is named "-".
                        1 -> Cart.Branch.OrderType.OrderType.NOW
                        2 -> Cart.Branch.OrderType.OrderType.SCHEDULED
                        3 -> Cart.Branch.OrderType.OrderType.GIFT
                        4 -> Cart.Branch.OrderType.OrderType.PICKUP
                        else -> Cart.Branch.OrderType.OrderType.UNKNOWN
                    }
                )
            } ?: emptyList(),
            codSettings = Cart.Branch.CodSettings(
                isEnabled = apiDTO.codSettings?.isEnabled ?: false,
                minOrderAmount = apiDTO.codSettings?.minOrderAmount ?: Int.MIN_VALUE.toDouble(),
                maxOrderAmount = apiDTO.codSettings?.maxOrderAmount ?: Int.MIN_VALUE.toDouble()
            ),
            schedule = apiDTO.schedules?.firstOrNull()?.branchScheduleDays?.map {
                // Only the first schedule's days are mapped and any later schedules are ignored.
                // No schedules, or a first one without days, gives an empty list.
                slotMapper.toBranchSlot(it)
            } ?: emptyList(),
            location = Location(
                latitude = apiDTO.latitude!!,
                longitude = apiDTO.longitude!!
            ),
            isAllowCODOrder = apiDTO.isAllowCODOrder ?: false,
            isAllowPickupOrder = apiDTO.isAllowPickupOrder ?: false,
            isAllowGiftOrder = apiDTO.isAllowGiftOrder ?: false,
            isAllowNowDeliveryOrder = apiDTO.isAllowNowDeliveryOrder ?: false,
            isAllowScheduledOrder = apiDTO.isAllowScheduledOrder ?: false,
            acceptsBuyNowPayLater = apiDTO.acceptsBuyNowPayLater ?: false,
        )

}
