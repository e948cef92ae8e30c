/*
 * Converts one restaurant search response into the domain Restaurant. The nested offers, timing
 * status, delivery offer and menu items are built first, each from its own DTO with per-field
 * defaults. They are then combined with the flat fields in a single constructor call. Many
 * nullable fields become empty strings, false, 0.0 or Int.MIN_VALUE, while others pass through
 * unchanged and stay nullable.
 */
package net.fendevik.feature.search

import net.fendevik.core.ui.domain.model.menuitem.DomainMenuItem
import net.fendevik.core.ui.domain.model.restaurant.BranchTimingStatus
import net.fendevik.core.ui.domain.model.restaurant.DomainDeliveryOffer
import net.fendevik.core.ui.domain.model.restaurant.DomainShift
import net.fendevik.core.ui.domain.model.restaurant.DomainOffer
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.feature.search.data.remote.dto.RestaurantResponseDto

/** Maps a restaurant search result to the domain [Restaurant], filling missing values with defaults. */
internal class RestaurantDtoMapLambda() : suspend (RestaurantResponseDto) -> Restaurant {
/**
 * Null entries in the cuisines and shift lists are dropped, so those lists can come out shorter
 * than in the response. Partner and delivery type ids go through PartnerType.fromId and
 * DeliveryType.fromId.
 */
override suspend fun invoke(dto: RestaurantResponseDto) : Restaurant {
// Offers stay null when the list is absent, unlike menu items, cuisines and shifts, which fall
// back to an empty list.
val bottomOffers = dto.bottomOfferResponseDtos?.map {
    DomainOffer(it.id ?: Int.MIN_VALUE, it.tagLabel ?: "", it.offerTypeCode ?: "", it.exclusive ?: false)
}
// Int.MIN_VALUE stands for a missing id or day here and in the other values below.
val timingStatus = dto.branchTimingStatus?.let {
    // Shift times are converted only when present, so a missing current or next shift stays null
    // instead of getting a default.
    BranchTimingStatus(it.branchStatus ?: Int.MIN_VALUE, it.currentShiftTime?.let(RestaurantMappers::toRestaurantModel),
        it.isClosedSoon ?: false, it.isComingSoon ?: false, it.isNew ?: false,
        it.nextShiftTime?.let(RestaurantMappers::toRestaurantModel))
}
// An absent delivery offer yields null, while an offer whose fields are missing yields 0.0 amounts
// and false.
val deliveryOffer = dto.deliveryOfferResponseDto?.let {
    // Missing amounts become 0.0, though the raw nullable amount is also passed on as the fee.
    DomainDeliveryOffer(it.minimumOrder ?: 0.0, it.maxDistance ?: 0.0, it.amount ?: 0.0, it.fixedAmount ?: false)
}
// Example: an item with only a name gives id "", variant Int.MIN_VALUE, logo "", price 0.0 and
// size "".
val menuItems = dto.menuItems?.map {
    DomainMenuItem(it.menuItemId ?: "", it.menuItemName ?: "", it.menuItemVariantId ?: Int.MIN_VALUE,
        it.menuLogo ?: "", it.price ?: 0.0, it.sizeDesc ?: "")
}
// rating must be all digits: "4" gives 4, "4.5" gives null.
return Restaurant(
    id = dto.restaurantId ?: Int.MIN_VALUE,
    name = dto.restaurantName ?: "",
    branchId = dto.branchId ?: Int.MIN_VALUE,
    branchName = dto.branchName ?: "",
    cityName = dto.cityName ?: "",
    isLeap = dto.isLeap ?: false,
    menuClass = dto.menuClass,
    lat = dto.lat,
    lon = dto.lon,
    thirdPartyBranchId = dto.thirdPartyBranchId ?: "",
    distance = dto.distance,
    logoUrl = dto.logo,
    rating = dto.rating?.toIntOrNull(),
    isPrime = dto.primeRestaurant ?: false,
    isNowWorking = dto.nowWorking ?: false,
    fendevikMoreEnabled = dto.fendevikMoreEnabled ?: false,
    scheduleEnabled = dto.scheduleEnabled ?: false,
    pickupEnabled = dto.pickupEnabled ?: false,
    deliveryEnabled = dto.deliveryEnabled ?: false,
    deliveryFee = dto.deliveryOfferResponseDto?.amount,
    deliveryType = dto.deliveryType,
    cuisines = dto.cuisines?.filterNotNull() ?: emptyList(),
    minimumOrder = dto.minimumOrder,
    topListRestaurant = dto.topListRestaurant ?: false,
    vatEnabled = dto.vatEnabled ?: false,
    orderType = dto.orderType,
    currency = dto.currency,
    shifts = dto.shiftResponseDtos?.filterNotNull()?.map { DomainShift(it.endTime, it.startTime, it.title) } ?: emptyList(),
    branchTimingStatus = timingStatus,
    menuItems = menuItems ?: emptyList(),
    createdDate = dto.createdDate ?: "",
    nextAvailableTime = dto.nextAvailableTime,
    branchOpenStatus = dto.branchOpenStatus,
    offers = bottomOffers,
    deliveryOffer = deliveryOffer,
    partnerTypeId = PartnerType.fromId(dto.partnerTypeId),
    deliveryTypeId = DeliveryType.fromId(dto.deliveryTypeId),
)
}
}
