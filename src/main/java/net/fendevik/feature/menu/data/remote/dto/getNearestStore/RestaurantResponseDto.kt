/*
 * Holds one restaurant branch record decoded from the nearest-store response, with its location,
 * its flags for availability and ordering, offers, shifts and timing status. Nested lists and
 * objects are decoded into their own response types, and the bottom offers reuse the grocery
 * feature's offer type. The class only carries data and has no logic of its own.
 */
package net.fendevik.feature.menu.data.remote.dto.getNearestStore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.fendevik.core.ui.presentation.data.OrderTypes
import net.fendevik.feature.grocery.data.remote.dto.getNearestStore.BottomOfferResponseDto

/**
 * Every property has a default, so kotlinx.serialization treats every JSON key as optional and
 * fills a missing key with that default. Most defaults are null, so callers must handle absent
 * values. The exceptions are orderType, which defaults to OrderTypes.DeliverNow and is read from
 * the capitalised key "OrderType"; deliveryType, which defaults to "H"; and partnerTypeId and
 * deliveryTypeId, which both default to 1. nextAvailableTime, branchOpenStatus, orderType and
 * deliveryType are vars, so they can be changed after decoding, and such changes also affect data
 * class equality and copies.
 */
@Serializable
data class RestaurantResponseDto(
    @SerialName("available")
    val available: Boolean? = null,
    @SerialName("bottomOffers")
    val bottomOfferResponseDtos: List<BottomOfferResponseDto>? = null,
    @SerialName("branchId")
    val branchId: Int? = null,
    @SerialName("branchName")
    val branchName: String? = null,
    @SerialName("countryCode")
    val countryCode: String? = null,
    @SerialName("createdDate")
    val createdDate: String? = null,
    val cuisines: List<String?>? = null,
    val currency: String? = null,
    @SerialName("deliveryEnabled")
    val deliveryEnabled: Boolean? = null,
    @SerialName("deliveryOffer")
    val deliveryOfferResponseDto: DeliveryOfferResponseDto? = null,
    @SerialName("distance")
    val distance: Double? = null,
    @SerialName("eventEnabled")
    val eventEnabled: Boolean? = null,
    @SerialName("isLeap")
    val isLeap: Boolean? = null,
    @SerialName("fendevikMoreEnabled")
    val fendevikMoreEnabled: Boolean? = null,
    @SerialName("lat")
    val lat: Double? = null,
    @SerialName("logo")
    val logo: String? = null,
    @SerialName("lon")
    val lon: Double? = null,
    @SerialName("menuClass")
    val menuClass: String? = null,
    @SerialName("minimumOrder")
    val minimumOrder: Double? = null,
    @SerialName("nowWorking")
    val nowWorking: Boolean? = null,
    @SerialName("pickupEnabled")
    val pickupEnabled: Boolean? = null,
    @SerialName("primeRestaurant")
    val primeRestaurant: Boolean? = null,
    @SerialName("rating")
    val rating: String? = null,
    @SerialName("restaurantId")
    val restaurantId: Int? = null,
    @SerialName("restaurantName")
    val restaurantName: String? = null,
    @SerialName("scheduleEnabled")
    val scheduleEnabled: Boolean? = null,
    @SerialName("shifts")
    val shiftResponseDtos: List<ShiftResponseDto?>? = null,
    @SerialName("sideOffers")
    val sideOffers: List<DeliveryOfferResponseDto?>? = null,
    @SerialName("thirdPartyBranchId")
    val thirdPartyBranchId: String? = null,
    @SerialName("topListRestaurant")
    val topListRestaurant: Boolean? = null,
    @SerialName("vatEnabled")
    val vatEnabled: Boolean? = null,
    @SerialName("vatExempted")
    val vatExempted: Boolean? = null,
    @SerialName("workHours")
    val workHours: String? = null,
    @SerialName("nextAvailableTime")
    var nextAvailableTime: String? = null,
    @SerialName("branchOpenStatus")
    var branchOpenStatus: String? = null,
    @SerialName("cityName")
    val cityName: String? = null,
    @SerialName("OrderType")
    var orderType: OrderTypes = OrderTypes.DeliverNow,
    @SerialName("deliveryType")
    var deliveryType: String = "H",
    @SerialName("partnerTypeId")
    val partnerTypeId: Int = 1,
    @SerialName("deliveryTypeId")
    val deliveryTypeId: Int = 1,
    @SerialName("branchTimingStatus")
    val branchTimingStatus: BranchTimingStatusResponseDto? = null
)
