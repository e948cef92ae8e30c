package net.fendevik.core.ui.presentation.data

import kotlinx.serialization.Serializable

/**
 * The serializer requires every property type to be serializable; input missing partnerTypeId or
 * deliveryTypeId falls back to Restaurant and Fendevik. The var fields feed equals and hashCode, so
 * changing one after use as a map key breaks lookups.
 */
@Serializable
data class UiRestaurant(
    val id: Int,
    val name: String,
    val branchId: Int,
    val branchName: String,
    val cityName: String,
    val cuisines: List<String>,
    val lat: Double,
    val lon: Double,
    val scheduleEnabled: Boolean,
    var deliveryType: String,
    val menuClass: String,
    val thirdPartyBranchId: String,
    var orderType: OrderTypes,
    var isNowWorking: Boolean,
    var nextAvailableTime: String,
    val isPrime: Boolean,
    var branchOpenStatus: String,
    val shifts: List<UiShift>,
    val currentShiftTime: UiBranchShiftTime?,
    val nextShiftTime: UiBranchShiftTime?,
    val pickupEnabled: Boolean,
    val fendevikMoreEnabled: Boolean,
    val isLeap: Boolean,
    val offers: List<UiOffer>,
    val uiMenuItems: List<UiMenuItem>,
    val deliveryOffer: UiDeliveryOffer?,
    val formattedMinimumOrder: String,
    val minimumOrder: Double,
    val currency: String,
    val distance: Double,
    val isNew: Boolean,
    val isSoon: Boolean,
    val isBusy: Boolean,
    val isClosingSoon: Boolean,
    val isAvailable: Boolean,
    val isCharity: Boolean,
    val logo: String,
    val partnerTypeId: PartnerType = PartnerType.Restaurant,
    val deliveryTypeId: DeliveryType = DeliveryType.Fendevik,
)
