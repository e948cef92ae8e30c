package net.fendevik.v2.menu

import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.restaurants.domain.model.DeliveryOffer
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.restaurants.domain.model.Shift

fun UiRestaurant.toCartRestaurant(): CartRestaurant {
    // Unknown order types fall back to DeliverNow
    val orderType = OrderTypes.fromName(this.orderType.name) ?: OrderTypes.DeliverNow

    return CartRestaurant(
        restaurantId = restaurantId,
        restaurantName = name,
        branchId = branchId,
        branchName = branchName,
        cityId = cityId,
        cuisines = cuisines,
        lat = lat,
        lon = lon,
        isSchedule = isScheduleEnabled,
        deliveryTypes = deliveryType,
        menuClass = menuClass,
        thirdPartyBranchId = thirdPartyBranchId,
        orderType = orderType,
        isNewWorking = isNowWorking,
        nextAvailableTime = nextAvailableTime,
        isPrime = isPrime,
        branchOpenStatus = branchOpenStatus,
        shifts = shifts.map {
            Shift(title = it.title, startTime = it.startTime, endTime = it.endTime)
        },
        isPickupEnabled = isPickupEnabled,
        isFendevikMoreEnabled = isFendevikMoreEnabled,
        deliveryOffer = deliveryOffer?.let {
            DeliveryOffer(
                minimumOrder = it.minimumOrder,
                maxDistance = it.maxDistance,
                amount = it.amount,
                isFixedAmount = it.isFixedAmount
            )
        },
        minimumOrder = minimumOrder,
        isLeap = isLeap,
        currency = currency,
    )
}
