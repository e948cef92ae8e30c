package com.zenrara.cart.domain.mapper

import com.zenrara.cart.data.remote.dto.getCarts.response.CartDetailsResponseDto.CartBranchDto
import com.zenrara.cart.domain.model.Cart
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.location.domain.model.Location

internal class BranchMapper {

    private val slotMapper = SlotMapper()

    /**
     * Throws when the store or branch id is missing. After the store id check, store is known to
     * be non-null, so its later fields need no safe call. Latitude and longitude must both be
     * present, or the !! fails. Other missing text becomes "-" and missing flags become false.
     */
    fun toBranch(apiDTO: CartBranchDto) =
        Cart.Branch(
            storeId = apiDTO.store?.id ?: throw Exception("Store Id cannot be null"),
            storeName = apiDTO.store.name ?: "-",
            id = apiDTO.id ?: throw Exception("Branch Id cannot be null"),
            name = apiDTO.name ?: "-",
            storeImageUrl = ImageHelper().resolveUrl(apiDTO.store.logoUrl, ImageHelper.ImageSize.STORE),
            storeRate = 5.0,
            totalRates = 0,
            isOpen = apiDTO.isOpen ?: false,
            isExpress = apiDTO.isExpress ?: false,
            isPark = false,
            closeTime = "",
            description = apiDTO.store.description ?: "-",
            orderTypes = apiDTO.orderTypes?.map { orderTypeDto ->
                Cart.Branch.OrderType(
                    typeString = orderTypeDto?.typeString ?: "-",
                    type = when (orderTypeDto?.type) {
                        // Type codes 1 to 4 map as listed. Any other code, or a null entry,
                        // becomes UNKNOWN instead of failing.
                        1 -> Cart.Branch.OrderType.Type.NOW
                        2 -> Cart.Branch.OrderType.Type.SCHEDULED
                        3 -> Cart.Branch.OrderType.Type.GIFT
                        4 -> Cart.Branch.OrderType.Type.PICKUP
                        else -> Cart.Branch.OrderType.Type.UNKNOWN
                    }
                )
            } ?: emptyList(),
            codSettings = Cart.Branch.CodSettings(
                isEnabled = apiDTO.codSettings?.isEnabled ?: false,
                minOrderAmount = apiDTO.codSettings?.minOrderAmount ?: Int.MIN_VALUE.toDouble(),
                maxOrderAmount = apiDTO.codSettings?.maxOrderAmount ?: Int.MIN_VALUE.toDouble()
            ),
            schedules = apiDTO.schedules?.firstOrNull()?.branchScheduleDays?.map {
                // Only the first schedule is read. A missing schedule or day list gives an empty
                // schedule.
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
