/*
 * Maps a domain Restaurant to the UiRestaurant that the UI reads. toRestaurantData formats the
 * minimum order with formatPrice and the given formatter, then hands it to
 * toRestaurantDataWithMinimumOrder, which builds the whole object. Nullable domain values become
 * 0.0, empty strings or empty lists. Where branchTimingStatus is present, its values decide the
 * open, new, soon, busy and closing states; otherwise they come from helper extensions on the
 * Restaurant. Shift times are converted by toAddressData, and menu items by toMenuItemData with
 * the restaurant's currency.
 */
package net.fendevik.core.ui.presentation.mapper

import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.domain.model.menuitem.DomainMenuItem
import net.fendevik.core.ui.domain.model.menuitem.formatMenuItemPrice
import net.fendevik.core.ui.domain.model.restaurant.BranchShiftTime
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.domain.model.restaurant.branchStatusText
import net.fendevik.core.ui.domain.model.restaurant.formatPrice
import net.fendevik.core.ui.domain.model.restaurant.hasNoAlphaUtcShift
import net.fendevik.core.ui.domain.model.restaurant.isBusy
import net.fendevik.core.ui.domain.model.restaurant.isCharity
import net.fendevik.core.ui.domain.model.restaurant.isOpen
import net.fendevik.core.ui.domain.model.restaurant.isOpenNow
import net.fendevik.core.ui.domain.model.restaurant.isRecent
import net.fendevik.core.ui.domain.model.restaurant.updateActiveShift
import net.fendevik.core.ui.presentation.data.UiBranchShiftTime
import net.fendevik.core.ui.presentation.data.UiDeliveryOffer
import net.fendevik.core.ui.presentation.data.UiMenuItem
import net.fendevik.core.ui.presentation.data.UiOffer
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.presentation.data.UiShift

fun Restaurant.toRestaurantData(currencyPrice: CurrencyFormatter): UiRestaurant {
    val formattedMinimumOrder =
        formatPrice(currencyPrice)

    return toRestaurantDataWithMinimumOrder(formattedMinimumOrder, currencyPrice)
}

/**
 * Takes the minimum order already formatted, so callers can pass a string built differently from
 * the raw minimumOrder, which is copied separately with null read as 0.0.
 */
@Suppress("LongMethod")
fun Restaurant.toRestaurantDataWithMinimumOrder(
    formattedMinimumOrder: String,
    currencyPrice: CurrencyFormatter
): UiRestaurant {
    // For each timing flag, a null branchTimingStatus (or a null value from it) falls back to the
    // Restaurant helper. For example, isClosingSoon falls back to true only when there is at least
    // one shift and isOpenNow holds. scheduleEnabled needs the restaurant flag and
    // hasNoAlphaUtcShift to be false. pickupEnabled is simply the negation of deliveryEnabled. A
    // missing lat or lon becomes 0.0. isAvailable reads the Restaurant's own isNowWorking
    // property, not the isNowWorking value computed above.
    return UiRestaurant(
        id = id,
        name = name,
        branchId = branchId,
        branchName = branchName,
        cityName = cityName,
        cuisines = cuisines,
        lat = lat ?: 0.0,
        lon = lon ?: 0.0,
        scheduleEnabled = scheduleEnabled && !hasNoAlphaUtcShift(),
        deliveryType = deliveryType,
        menuClass = menuClass.orEmpty(),
        thirdPartyBranchId = thirdPartyBranchId,
        orderType = orderType,
        isNowWorking = branchTimingStatus?.isOpen() ?: updateActiveShift(),
        nextAvailableTime = nextAvailableTime.orEmpty(),
        isPrime = isPrime,
        branchOpenStatus = branchTimingStatus?.branchStatusText()
            ?: branchOpenStatus.orEmpty(),
        shifts = shifts.mapNotNull { it ->
            it?.let {
                // Null shift entries are dropped by mapNotNull. Null title or times inside a kept
                // shift become empty strings.
                UiShift(
                    title = it.title.orEmpty(),
                    startTime = it.startTime.orEmpty(),
                    endTime = it.endTime.orEmpty()
                )
            }
        },
        currentShiftTime = branchTimingStatus?.currentShiftTime?.toAddressData(),
        nextShiftTime = branchTimingStatus?.nextShiftTime?.toAddressData(),
        pickupEnabled = !deliveryEnabled,
        fendevikMoreEnabled = fendevikMoreEnabled,
        isLeap = isLeap,
        offers = offers?.let { offers ->
            offers.map { offer ->
                UiOffer(
                    id = offer.offerId,
                    tagLabel = offer.tagLabel,
                    offerTypeCode = offer.offerTypeCode,
                    exclusive = offer.exclusive
                )
            }
        } ?: emptyList(),
        uiMenuItems = menuItems.map { menuItem ->
            menuItem.toMenuItemData(
                currencyPrice,
                currency.orEmpty()
            )
        }, deliveryOffer = deliveryOffer?.let { deliveryOffer ->
            UiDeliveryOffer(
                minimumOrder = deliveryOffer.minimumOrder,
                maxDistance = deliveryOffer.maxDistance,
                amount = deliveryOffer.amount,
                isFixedAmount = deliveryOffer.isFixedAmount
            )
        },
        formattedMinimumOrder = formattedMinimumOrder,
        minimumOrder = minimumOrder ?: 0.0,
        currency = currency.orEmpty(),
        distance = distance ?: 0.0,
        isNew = branchTimingStatus?.isNew ?: isRecent(),
        isSoon = branchTimingStatus?.isComingSoon ?: hasNoAlphaUtcShift(),
        isBusy = branchTimingStatus?.isBusy() ?: isBusy(),
        isClosingSoon = branchTimingStatus?.isClosedSoon ?: (shifts.isNotEmpty() && isOpenNow()),
        isAvailable = isNowWorking,
        isCharity = isCharity(),
        logo = logoUrl.orEmpty(),
        partnerTypeId = partnerTypeId,
        deliveryTypeId = deliveryTypeId
    )
}

// Extension functions for mapping
fun BranchShiftTime.toAddressData(): UiBranchShiftTime =
    UiBranchShiftTime(dayOfWeekEndAt, dayOfWeekStartAt, endTime, startTime)

/**
 * Formats the price with the shared formatter and the currency string passed in. The mapper passes
 * an empty string when the restaurant has no currency.
 */
fun DomainMenuItem.toMenuItemData(
    currencyPrice: CurrencyFormatter,
    currency: String
): UiMenuItem =
    UiMenuItem(
        id = id, name = name, logo = logo,
        formattedPrice = formatMenuItemPrice(currencyPrice, currency),
    )
