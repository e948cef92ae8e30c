/*
 * Gathers a branch's identity, location, ordering options, fees, timing and catalogue into one
 * domain value. Timing data nests BranchTimingStatus, which in turn holds BranchShiftTime windows,
 * while shifts, offers, menu items and the delivery offer hold their own model types. Nullable
 * fields such as lat, lon, distance, deliveryFee and minimumOrder may be absent, and offers is
 * itself nullable, unlike the non-null cuisines and shifts lists. Equality and hashing still come
 * from the data class and cover every constructor property, vars included.
 */
package net.fendevik.core.ui.domain.model.restaurant

import net.fendevik.core.ui.domain.model.menuitem.DomainMenuItem
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.OrderTypes
import net.fendevik.core.ui.presentation.data.PartnerType

/**
 * deliveryType, orderType and nextAvailableTime are var, so equals and hashCode change when they
 * are reassigned; don't mutate an instance held in a hash set or used as a map key. When omitted,
 * branchTimingStatus, menuItems, partnerTypeId and deliveryTypeId are null, empty, Restaurant and
 * Fendevik.
 */
data class Restaurant(
    val id: Int,
    val name: String,
    val branchId: Int,
    val branchName: String,
    val cityName: String,
    val isLeap: Boolean,
    val menuClass: String?,
    val lat: Double?,
    val lon: Double?,
    val thirdPartyBranchId: String,
    val distance: Double?,
    val logoUrl: String?,
    val rating: Int?,
    val isPrime: Boolean,
    val isNowWorking: Boolean,
    val fendevikMoreEnabled: Boolean,
    val scheduleEnabled: Boolean,
    val pickupEnabled: Boolean,
    val deliveryEnabled: Boolean,
    val deliveryFee: Double?,
    var deliveryType: String,
    val cuisines: List<String>,
    val minimumOrder: Double?,
    val topListRestaurant: Boolean,
    val vatEnabled: Boolean,
    var orderType: OrderTypes,
    val currency: String?,
    val shifts: List<DomainShift>,
    val branchTimingStatus: BranchTimingStatus? = null,
    val menuItems: List<DomainMenuItem> = emptyList(),
    val createdDate: String,
    var nextAvailableTime: String?,
    val branchOpenStatus: String?,
    val offers: List<DomainOffer>?,
    val deliveryOffer: DomainDeliveryOffer?,
    val partnerTypeId: PartnerType = PartnerType.Restaurant,
    val deliveryTypeId: DeliveryType = DeliveryType.Fendevik
) {
    /**
     * Replaces the generated string with one prefixed DomainRestaurant that lists all 37
     * constructor properties in declaration order. Because it is written by hand, a new property
     * appears here only when it is added to this template. Nested values print through their own
     * overrides, so menu items and shift lists can make the string long.
     */
    override fun toString(): String {
        return "DomainRestaurant(id=$id, name=$name, branchId=$branchId, branchName=$branchName, cityName=$cityName, isLeap=$isLeap, menuClass=$menuClass, lat=$lat, lon=$lon, thirdPartyBranchId=$thirdPartyBranchId, distance=$distance, logoUrl=$logoUrl, rating=$rating, isPrime=$isPrime, isNowWorking=$isNowWorking, fendevikMoreEnabled=$fendevikMoreEnabled, scheduleEnabled=$scheduleEnabled, pickupEnabled=$pickupEnabled, deliveryEnabled=$deliveryEnabled, deliveryFee=$deliveryFee, deliveryType=$deliveryType, cuisines=$cuisines, minimumOrder=$minimumOrder, topListRestaurant=$topListRestaurant, vatEnabled=$vatEnabled, orderType=$orderType, currency=$currency, shifts=$shifts, branchTimingStatus=$branchTimingStatus, menuItems=$menuItems, createdDate=$createdDate, nextAvailableTime=$nextAvailableTime, branchOpenStatus=$branchOpenStatus, offers=$offers, deliveryOffer=$deliveryOffer, partnerTypeId=$partnerTypeId, deliveryTypeId=$deliveryTypeId)"
    }
}
