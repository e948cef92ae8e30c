/*
 * Converts restaurant list responses into domain restaurants and fills gaps with fixed defaults.
 * Missing ids and statuses become Int.MIN_VALUE, missing strings become empty and missing flags
 * become false, while optional numbers and nested objects mostly stay null. The same helper
 * converts both the current and the next shift time.
 */
package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.BranchShiftTime
import net.fendevik.core.ui.domain.model.restaurant.BranchTimingStatus
import net.fendevik.core.ui.domain.model.restaurant.DomainDeliveryOffer
import net.fendevik.core.ui.domain.model.restaurant.DomainShift
import net.fendevik.core.ui.domain.model.restaurant.DomainOffer
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.BranchShiftTimeDto2
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantResponseDto

/**
 * Missing days of week fall back to Int.MIN_VALUE, and missing times fall back to empty strings.
 */
fun BranchShiftTimeDto2.toRestaurantSummary(): BranchShiftTime {
    return BranchShiftTime(
        dayOfWeekEndAt = this.dayOfWeekEndAt ?: Int.MIN_VALUE,
        dayOfWeekStartAt = this.dayOfWeekStartAt ?: Int.MIN_VALUE,
        endTime = this.endTime.orEmpty(),
        startTime = this.startTime.orEmpty()
    )
}

/**
 * Most nullable fields are resolved into locals first and then passed to the Restaurant
 * constructor. The constructor reads deliveryType, topListRestaurant, createdDate,
 * branchOpenStatus and deliveryTypeId directly.
 */
fun RestaurantResponseDto.toRestaurant(): Restaurant {
    val restaurantId = restaurantId ?: Int.MIN_VALUE
    val restaurantName = restaurantName.orEmpty()
    val branchId = branchId ?: Int.MIN_VALUE
    val branchName = branchName.orEmpty()
    val cityName = cityName.orEmpty()
    val isLeap = isLeap ?: false
    // Menu class, coordinates, distance and logo pass through unchanged, nulls included.
    val menuClass = menuClass
    val lat = lat
    val lon = lon
    val thirdPartyBranchId = thirdPartyBranchId.orEmpty()
    val distance = distance
    val logo = logo
    // A rating string that is not a whole number, such as "4.5", becomes null, while "4" becomes
    // 4.
    val rating = rating?.toIntOrNull()
    val isPrimeRestaurant = primeRestaurant ?: false
    val isNowWorking = nowWorking ?: false
    val isFendevikMoreEnabled = fendevikMoreEnabled ?: false
    val isScheduleEnabled = scheduleEnabled ?: false
    val isPickupEnabledValue = pickupEnabled ?: false
    val isDeliveryEnabledValue = deliveryEnabled ?: false
    // The delivery fee stays null when the offer or its amount is missing. This differs from the
    // delivery offer below, where a missing amount becomes 0.0.
    val deliveryOfferAmount = deliveryOfferResponseDto?.amount
    val nextAvailableTimeValue = nextAvailableTime
    // Null cuisine names are dropped, and a missing list becomes empty.
    val cuisinesList = cuisines.orEmpty().filterNotNull()
    val minimumOrderValue = minimumOrder
    val isVatEnabledValue = vatEnabled ?: false
    val isVatExemptedValue = vatExempted ?: false
    val orderTypeValue = orderType
    val currencyValue = currency
    // Null entries in the shifts list are dropped
    val shiftsList = shiftResponseDtos?.mapNotNull { shift ->
        shift?.let { DomainShift(it.endTime, it.startTime, it.title) }
    } ?: emptyList()
    // Stays null when the response has no timing status. Inside it, a missing status becomes
    // Int.MIN_VALUE and missing shift times stay null.
    val timingStatus = branchTimingStatus?.let {
        BranchTimingStatus(
            it.branchStatus ?: Int.MIN_VALUE,
            it.currentShiftTime?.toRestaurantSummary(),
            it.isClosedSoon ?: false,
            it.isComingSoon ?: false,
            it.isNew ?: false,
            it.nextShiftTime?.toRestaurantSummary()
        )
    }
    // A missing offers list stays null rather than becoming empty, unlike the shifts list.
    val bottomOffersList = bottomOfferResponseDtos?.map {
        DomainOffer(it.id ?: Int.MIN_VALUE, it.tagLabel.orEmpty(), it.offerTypeCode.orEmpty(), it.exclusive ?: false)
    }
    // A missing minimum order, distance or amount becomes 0.0, and a missing fixed-amount flag
    // becomes false.
    val deliveryOfferDetails = deliveryOfferResponseDto?.let {
        DomainDeliveryOffer(it.minimumOrder ?: 0.0, it.maxDistance ?: 0.0, it.amount ?: 0.0, it.fixedAmount ?: false)
    }
    val partnerTypeId = partnerTypeId

    return Restaurant(
        id = restaurantId,
        name = restaurantName,
        branchId = branchId,
        branchName = branchName,
        cityName = cityName,
        isLeap = isLeap,
        menuClass = menuClass,
        lat = lat,
        lon = lon,
        thirdPartyBranchId = thirdPartyBranchId,
        distance = distance,
        logoUrl = logo,
        rating = rating,
        isPrime = isPrimeRestaurant,
        isNowWorking = isNowWorking,
        fendevikMoreEnabled = isFendevikMoreEnabled,
        scheduleEnabled = isScheduleEnabled,
        pickupEnabled = isPickupEnabledValue,
        deliveryEnabled = isDeliveryEnabledValue,
        deliveryFee = deliveryOfferAmount,
        deliveryType = deliveryType,
        nextAvailableTime = nextAvailableTimeValue,
        cuisines = cuisinesList,
        minimumOrder = minimumOrderValue,
        topListRestaurant = topListRestaurant ?: false,
        vatEnabled = isVatEnabledValue,
        orderType = orderTypeValue,
        currency = currencyValue,
        shifts = shiftsList,
        branchTimingStatus = timingStatus,
        createdDate = createdDate.orEmpty(),
        branchOpenStatus = branchOpenStatus,
        offers = bottomOffersList,
        deliveryOffer = deliveryOfferDetails,
        partnerTypeId = PartnerType.fromId(partnerTypeId),
        deliveryTypeId = DeliveryType.fromId(deliveryTypeId)
    )
}
