/*
 * Converts a UiRestaurant from the menu UI into the CartRestaurant model that the cart screen
 * receives. Most fields are copied across directly, and a few are renamed, such as isNowWorking to
 * nowWorking and isPrime to primeRestaurant. The order type is matched by name, and shifts and the
 * delivery offer are rebuilt as restaurant domain objects.
 */
package net.fendevik.v2.menu

import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.restaurants.domain.model.DeliveryOffer
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.restaurants.domain.model.Shift

fun UiRestaurant.toCartRestaurant(): CartRestaurant {
    // Unknown order types fall back to DeliverNow
    val orderType = OrderTypes.findByName(this.orderType.name) ?: OrderTypes.DeliverNow

    return CartRestaurant(
        restaurantId = id,
        restaurantName = name,
        branchId = branchId,
        branchName = branchName,
        cityName = cityName,
        cuisines = cuisines,
        lat = lat,
        lon = lon,
        scheduleEnabled = scheduleEnabled,
        deliveryType = deliveryType,
        menuClass = menuClass,
        thirdPartyBranchId = thirdPartyBranchId,
        orderType = orderType,
        nowWorking = isNowWorking,
        nextAvailableTime = nextAvailableTime,
        primeRestaurant = isPrime,
        branchOpenStatus = branchOpenStatus,
        shifts = shifts.map {
            // Each UI shift becomes a domain Shift with the same title and times, and an empty
            // list stays empty.
            Shift(title = it.title, startTime = it.startTime, endTime = it.endTime)
        },
        pickupEnabled = pickupEnabled,
        fendevikMoreEnabled = fendevikMoreEnabled,
        deliveryOffer = deliveryOffer?.let {
            // A null delivery offer stays null; otherwise its four fields are copied into the
            // domain type.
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
