/*
 * Holds one restaurant branch as kotlinx.serialization decodes it from a remote search response.
 * Every property has a default, so a JSON object that lacks any key still decodes. Most defaults
 * are null, while the order type, the delivery type and the two type ids fall back to fixed
 * values. SerialName maps four JSON keys onto properties with different names.
 */
package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.fendevik.core.ui.presentation.data.OrderTypes

/**
 * Only the four var properties can be reassigned after decoding. Only a key spelled exactly
 * OrderType fills orderType. When that key is absent, orderType stays DeliverNow, and deliveryType
 * stays H unless its own key is present.
 */
@Serializable
data class RestaurantResponseDto(
    val available: Boolean? = null,
    @SerialName("bottomOffers")
    val bottomOfferResponseDtos: List<BottomOfferResponseDto2>? = null,
    val branchId: Int? = null,
    val branchName: String? = null,
    val countryCode: String? = null,
    val createdDate: String? = null,
    val cuisines: List<String?>? = null,
    val currency: String? = null,
    val deliveryEnabled: Boolean? = null,
    @SerialName("deliveryOffer")
    val deliveryOfferResponseDto: DeliveryOfferResponseDto? = null,
    val distance: Double? = null,
    val eventEnabled: Boolean? = null,
    val isLeap: Boolean? = null,
    val fendevikMoreEnabled: Boolean? = null,
    val lat: Double? = null,
    val logo: String? = null,
    val lon: Double? = null,
    val menuClass: String? = null,
    val minimumOrder: Double? = null,
    val nowWorking: Boolean? = null,
    val pickupEnabled: Boolean? = null,
    val primeRestaurant: Boolean? = null,
    val rating: String? = null,
    val restaurantId: Int? = null,
    val restaurantName: String? = null,
    val scheduleEnabled: Boolean? = null,
    @SerialName("shifts")
    val shiftResponseDtos: List<ShiftResponseDto?>? = null,
    val branchTimingStatus: BranchTimingStatusResponseDto? = null,
    val menuItems: List<MenuItemDto>? = null,
    val sideOffers: List<DeliveryOfferResponseDto?>? = null,
    val thirdPartyBranchId: String? = null,
    val topListRestaurant: Boolean? = null,
    val vatEnabled: Boolean? = null,
    val vatExempted: Boolean? = null,
    val workHours: String? = null,
    var nextAvailableTime: String? = null,
    var branchOpenStatus: String? = null,
    val cityName: String? = null,
    @SerialName("OrderType")
    var orderType: OrderTypes = OrderTypes.DeliverNow,
    var deliveryType: String = "H",
    val partnerTypeId: Int = 1,
    val deliveryTypeId: Int = 1,
)
