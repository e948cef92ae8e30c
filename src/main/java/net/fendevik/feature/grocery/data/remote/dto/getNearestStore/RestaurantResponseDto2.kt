/*
 * Models one store entry from the nearest-store response as a kotlinx.serialization data class; it
 * decodes JSON into typed fields and adds no logic beyond a hand-written toString. Most fields are
 * nullable and default to null, so an absent key decodes to null instead of failing. A few JSON
 * keys are renamed onto Kotlin names with @SerialName.
 */
package net.fendevik.feature.grocery.data.remote.dto.getNearestStore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.fendevik.core.ui.presentation.data.OrderTypes

@Serializable
@SerialName("net.fendevik.feature.grocery.data.remote.dto.getNearestStore.RestaurantResponseDto")
data class RestaurantResponseDto2(
    val available: Boolean? = null,
    @SerialName("bottomOffers")
    val bottomOfferResponseDtos: List<BottomOfferResponseDto>? = null,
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
    val shiftResponseDtos: List<ShiftResponseDto2?>? = null,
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
    val branchTimingStatus: BranchTimingStatusResponseDto? = null
) {
    // Replaces the generated toString and prints the name without the "2" along with every
    // constructor property in declaration order. A property added to the constructor will not
    // appear here until it is added to this string by hand.
    override fun toString(): String =
        "RestaurantResponseDto(available=$available, bottomOfferResponseDtos=$bottomOfferResponseDtos, " +
            "branchId=$branchId, branchName=$branchName, countryCode=$countryCode, createdDate=$createdDate, " +
            "cuisines=$cuisines, currency=$currency, deliveryEnabled=$deliveryEnabled, " +
            "deliveryOfferResponseDto=$deliveryOfferResponseDto, distance=$distance, eventEnabled=$eventEnabled, " +
            "isLeap=$isLeap, fendevikMoreEnabled=$fendevikMoreEnabled, lat=$lat, logo=$logo, lon=$lon, " +
            "menuClass=$menuClass, minimumOrder=$minimumOrder, nowWorking=$nowWorking, " +
            "pickupEnabled=$pickupEnabled, primeRestaurant=$primeRestaurant, rating=$rating, " +
            "restaurantId=$restaurantId, restaurantName=$restaurantName, scheduleEnabled=$scheduleEnabled, " +
            "shiftResponseDtos=$shiftResponseDtos, sideOffers=$sideOffers, " +
            "thirdPartyBranchId=$thirdPartyBranchId, topListRestaurant=$topListRestaurant, " +
            "vatEnabled=$vatEnabled, vatExempted=$vatExempted, workHours=$workHours, " +
            "nextAvailableTime=$nextAvailableTime, branchOpenStatus=$branchOpenStatus, cityName=$cityName, " +
            "orderType=$orderType, deliveryType=$deliveryType, partnerTypeId=$partnerTypeId, " +
            "deliveryTypeId=$deliveryTypeId, branchTimingStatus=$branchTimingStatus)"
}
