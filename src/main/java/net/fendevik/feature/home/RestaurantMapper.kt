package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.BranchShiftTime
import net.fendevik.core.ui.domain.model.restaurant.BranchTimingStatus
import net.fendevik.core.ui.domain.model.restaurant.DeliveryOffer2
import net.fendevik.core.ui.domain.model.restaurant.DomainShift
import net.fendevik.core.ui.domain.model.restaurant.Offer2
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.BranchShiftTimeDto2
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantResponseDto2

/**
 * Missing days become Int.MIN_VALUE and missing times become empty strings, so callers must treat
 * these as absent.
 */
fun BranchShiftTimeDto2.toRestaurantSummary(): BranchShiftTime {
    return BranchShiftTime(
        dayOfWeekEndAt = this.dayOfWeekEndAt ?: Int.MIN_VALUE,
        dayOfWeekStartAt = this.dayOfWeekStartAt ?: Int.MIN_VALUE,
        endTime = this.endTime.orEmpty(),
        startTime = this.startTime.orEmpty()
    )
}

fun RestaurantResponseDto2.toRestaurant(): Restaurant {
    // Missing ids become Int.MIN_VALUE rather than null, so compare against that value before
    // using an id.
    val restaurantId = restaurantId ?: Int.MIN_VALUE
    val restaurantName = restaurantName.orEmpty()
    val branchId = branchId ?: Int.MIN_VALUE
    val branchName = branchName.orEmpty()
    val cityName = cityName.orEmpty()
    val isLeap = isLeap ?: false
    val menuClass = menuClass
    val lat = lat
    val lon = lon
    val thirdPartyBranchId = thirdPartyBranchId.orEmpty()
    val distance = distance
    val logo = logo
    // Only whole numbers parse: "4" gives 4, while "4.5" or a blank string gives null.
    val rating = rating?.toIntOrNull()
    val isPrimeRestaurant = primeRestaurant ?: false
    val isNowWorking = nowWorking ?: false
    val isFendevikMoreEnabled = fendevikMoreEnabled ?: false
    val isScheduleEnabled = scheduleEnabled ?: false
    val isPickupEnabledValue = pickupEnabled ?: false
    val isDeliveryEnabledValue = deliveryEnabled ?: false
    // This keeps the raw nullable amount, while deliveryOfferDetails turns a missing amount into
    // 0.0.
    val deliveryOfferAmount = deliveryOffer?.amount
    val nextAvailableTimeValue = nextAvailableTime
    // A missing cuisines value becomes an empty list, never null.
    val cuisinesList = cuisines.orEmpty().toList()
    val minimumOrderValue = minimumOrder
    val isVatEnabledValue = vatEnabled ?: false
    val isVatExemptedValue = vatExempted ?: false
    val orderTypeValue = orderType
    val currencyValue = currency
    // Null entries in the shifts list are kept as null
    val shiftsList = shifts?.map { shift ->
        shift?.let { DomainShift(it.day, it.endTime, it.startTime) }
    } ?: emptyList()
    // A missing status stays null. Inside it, missing flags default to false, so an empty status
    // is neither open, busy nor closed.
    val timingStatus = branchTimingStatus?.let {
        BranchTimingStatus(
            it.id ?: Int.MIN_VALUE,
            it.currentShift?.toRestaurantSummary(),
            it.isBusy ?: false,
            it.isClosed ?: false,
            it.isOpen ?: false,
            it.nextShift?.toRestaurantSummary()
        )
    }
    val coverImageValue = coverImage.orEmpty()
    val noteValue = note
    val branchStatusValue = branchStatus
    // Unlike shifts and cuisines, a missing bottomOffers stays null instead of becoming empty.
    val bottomOffersList = bottomOffers?.map {
        Offer2(it.id ?: Int.MIN_VALUE, it.title.orEmpty(), it.image.orEmpty(), it.active ?: false)
    }
    // Missing fee fields default to 0.0 and a missing enabled flag defaults to false.
    val deliveryOfferDetails = deliveryOffer?.let {
        DeliveryOffer2(it.originalFee ?: 0.0, it.maxDiscount ?: 0.0, it.amount ?: 0.0, it.enabled ?: false)
    }
    val partnerTypeId = partnerTypeId

    return Restaurant(
        restaurantId = restaurantId,
        restaurantName = restaurantName,
        branchId = branchId,
        branchName = branchName,
        cityName = cityName,
        isLeap = isLeap,
        menuClass = menuClass,
        lat = lat,
        lon = lon,
        thirdPartyBranchId = thirdPartyBranchId,
        distance = distance,
        logo = logo,
        rating = rating,
        primeRestaurant = isPrimeRestaurant,
        nowWorking = isNowWorking,
        fendevikMoreEnabled = isFendevikMoreEnabled,
        scheduleEnabled = isScheduleEnabled,
        pickupEnabled = isPickupEnabledValue,
        deliveryEnabled = isDeliveryEnabledValue,
        deliveryOffer = deliveryOfferAmount,
        nextAvailableTime = nextAvailableTimeValue,
        cuisines = cuisinesList,
        minimumOrder = minimumOrderValue,
        vatEnabled = isVatEnabledValue,
        vatExempted = isVatExemptedValue,
        orderType = orderTypeValue,
        currency = currencyValue,
        shifts = shiftsList,
        branchTimingStatus = timingStatus,
        coverImage = coverImageValue,
        note = noteValue,
        branchStatus = branchStatusValue,
        bottomOffers = bottomOffersList,
        deliveryOfferDetails = deliveryOfferDetails,
        partnerType = PartnerType.fromId(partnerTypeId),
        deliveryType = DeliveryType.fromId(deliveryTypeId)
    )
}
