/*
 * Maps a Gson-parsed favourite order of one restaurant branch into a FavouriteCartRestaurant for
 * the domain layer. toFavouriteCartRestaurant first rejects the payload when a required id, the
 * branch name or the total is missing. It then fills the fields this payload does not carry and
 * calls buildOrders to attach a single FavouriteOrder. That order's detail rows come from the item
 * logos, or from the item count when there are no logos, and each shift is converted through
 * ShiftDto.toShift.
 */
package net.fendevik.myfavorites.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.myfavorites.domain.model.FavouriteCartRestaurant
import net.fendevik.myfavorites.domain.model.FavouriteOrder
import net.fendevik.myfavorites.domain.model.OrderDetail
import net.fendevik.restaurants.data.remote.model.response.dto.ShiftDto
import net.fendevik.restaurants.domain.model.OrderTypes

data class FavoritesOrdersDto(
    @SerializedName("restaurantId")
    private val restaurantId: Int? = null,
    @SerializedName("orderId")
    private val orderId: Int? = null,
    @SerializedName("restaurantName")
    private val restaurantName: String? = null,
    @SerializedName("restaurantLogo")
    private val restaurantLogo: String? = null,
    @SerializedName("branchId")
    private val branchId: Int? = null,
    @SerializedName("branchName")
    private val branchName: String? = null,
    @SerializedName("itemsLogos")
    private var itemsLogos: List<String>? = null,
    @SerializedName("menuClass")
    private val menuClass: String? = null,
    @SerializedName("currency")
    private val currency: String? = null,
    @SerializedName("totalAmount")
    private val totalAmount: Double? = null,
    @SerializedName("itemsCount")
    private val itemsCount: Int? = null,
    @SerializedName("branchOpenStatus")
    private var branchOpenStatus: String? = null,
    @SerializedName("nowWorking")
    private var nowWorking: Boolean? = null,
    @SerializedName("shifts")
    private val shifts: List<ShiftDto>? = null,
    @SerializedName("partnerTypeId")
    private val partnerTypeId: Int? = null,
    @SerializedName("deliveryTypeId")
    private val deliveryTypeId: Int? = null
) {

    /**
     * Always returns a list with exactly one FavouriteOrder for this payload's orderId, and each
     * detail row pairs a logo with the fixed string "0".
     */
    private fun buildOrders(): MutableList<FavouriteOrder> {
        val orders = mutableListOf<FavouriteOrder>()
        val details = mutableListOf<OrderDetail>()
        // A null or empty logo list falls back to itemsCount placeholders with blank logos, so no
        // logos and itemsCount 4 give four blank rows, three shown and detailsCount 1.
        if (!itemsLogos.isNullOrEmpty()) {
            itemsLogos?.forEach { logo ->
                details.add(OrderDetail(logo, "0"))
            }
        } else {
            // A null, zero or negative itemsCount makes this range empty, so the order has no
            // detail rows and detailsCount 0.
            for (i in 0 until (itemsCount ?: 0)) {
                details.add(OrderDetail("", "0"))
            }
        }

        // At most three details are shown, and the rest are counted in detailsCount. For example, 5
        // logos give 3 shown and detailsCount 2.
        orders.add(
            FavouriteOrder(
                details = if (details.size <= 3) details else details.subList(0, 3),
                orderId = orderId ?: 0,
                totalAmount = totalAmount ?: 0.0,
                detailsCount = if (details.size > 3) details.size - 3 else 0,
            )
        )
        return orders
    }

    /**
     * Returns null when restaurantId, orderId, branchId, branchName or totalAmount is null, so a
     * caller can skip incomplete entries. These early returns also let the compiler treat
     * restaurantId, branchId and branchName as non-null below. Because orderId and totalAmount are
     * checked here, the zero defaults in buildOrders never apply on this path.
     */
    fun toFavouriteCartRestaurant(): FavouriteCartRestaurant? {
        if (restaurantId == null) return null
        if (orderId == null) return null
        if (branchId == null) return null
        if (branchName == null) return null
        if (totalAmount == null) return null

        // Fields this payload lacks get fixed values. A missing menu class, currency, partner type
        // or delivery type falls back to "FENDEVIK", "SAR", Restaurant or Fendevik. A null nowWorking
        // makes the order available.
        return FavouriteCartRestaurant(
            restaurantId = this.restaurantId,
            restaurantName = this.restaurantName ?: "",
            branchId = this.branchId,
            branchName = this.branchName,
            cityName = "",
            cuisines = listOf(),
            lat = 0.0,
            lon = 0.0,
            scheduleEnabled = false,
            deliveryType = "H",
            menuClass = this.menuClass ?: "FENDEVIK",
            thirdPartyBranchId = "-1",
            orderType = OrderTypes.DeliverNow,
            nowWorking = this.nowWorking ?: true,
            nextAvailableTime = "",
            primeRestaurant = false,
            branchOpenStatus = this.branchOpenStatus ?: "",
            favoriteOrders = buildOrders(),
            logo = this.restaurantLogo ?: "",
            shifts = shifts?.map { it.toShift() }.orEmpty(),
            currency = currency ?: "SAR",
            false,
            false,
            null,
            0.0,
            false,
            partnerTypeId = PartnerType.fromId(this.partnerTypeId ?: PartnerType.Restaurant.id),
            deliveryTypeId = DeliveryType.fromId(this.deliveryTypeId ?: DeliveryType.Fendevik.id),
        )
    }
}
