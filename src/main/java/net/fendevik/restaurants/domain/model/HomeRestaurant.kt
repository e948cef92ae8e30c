/*
 * Holds one restaurant branch with its cuisines, shifts, offers, menu items and delivery settings.
 * It derives display facts from that data: whether the branch counts as new, whether it is open
 * now, and a one-decimal distance. checkIfOpenBasedOnShifts also writes nextAvailableTime, so
 * later reads of that field depend on when it was last called. The class writes itself to a Parcel
 * by hand, and the companion CREATOR must read fields back in exactly the same order.
 * toCartRestaurant and toMenuRestaurant copy subsets of the fields into other models.
 */
package net.fendevik.restaurants.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.util.formatUtcToLocalTime
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.myfavorites.domain.model.FavouriteOrder
import net.fendevik.searchresults.data.remote.model.response.MenuItem
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale

/**
 * Several properties are var so they can be updated after construction. Because this is a data
 * class, any change to them also changes equals, hashCode and copy results.
 */
data class HomeRestaurant(
    val restaurantId: Int,
    val restaurantName: String,
    val branchId: Int,
    val branchName: String,
    val cityName: String,
    var cuisines: List<String>,
    val lat: Double,
    val lon: Double,
    val scheduleEnabled: Boolean,
    var deliveryType: String,
    val menuClass: String,
    val thirdPartyBranchId: String,
    var orderType: OrderTypes,
    var nowWorking: Boolean,
    var nextAvailableTime: String,
    val primeRestaurant: Boolean,
    var branchOpenStatus: String,
    val favoriteOrders: List<FavouriteOrder>,
    val logo: String,
    val currency: String,
    var isNewRestaurant: Boolean,
    val createdDate: String,
    val shifts: List<Shift>,
    val distance: Double,
    val bottomOffers: List<Offer>,
    val eta: Int?,
    val rating: Int?,
    val menuItems: List<MenuItem>,
    var pickupEnabled: Boolean,
    val fendevikMoreEnabled: Boolean,
    val isAvailable: Boolean,
    val deliveryOffer: DeliveryOffer? = null,
    val minimumOrder: Double,
    val isLeap: Boolean,
    val partnerTypeId: PartnerType = PartnerType.Restaurant,
    val deliveryTypeId: DeliveryType = DeliveryType.Fendevik
) : Parcelable {

    /**
     * Parses createdDate as a calendar date in the default time zone and measures whole elapsed
     * days with truncation. A branch created 20 days and 23 hours ago gives 20 and counts as new,
     * while 21 days gives false. A future date gives a negative diff and also returns true. The
     * result is only returned; isNewRestaurant is not updated.
     */
    fun checkIfNewRestaurant(): Boolean {
        // An empty createdDate means no date is set, so parsing is skipped and the result is
        // false. A non-empty string that does not start with a yyyy-MM-dd date makes parse throw
        // ParseException.
        val createdDateIsConfigured = createdDate.isNotEmpty()
        return if (createdDateIsConfigured) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val createdDateInMillis: Long = simpleDateFormat.parse(createdDate).time
            val currentTime = java.util.Calendar.getInstance().timeInMillis
            val diff = currentTime - createdDateInMillis
            val diffDays = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(diff)
            diffDays <= 20
        } else {
            false
        }
    }

    /**
     * Scans shifts in list order, and each startTime and endTime must be ISO-8601 instant text.
     * The first shift that has not started yet stores its local start time and returns false. The
     * first shift still running stores its local end time and returns true. Shifts that have
     * already ended are skipped. If every shift has ended, the result is false and
     * nextAvailableTime keeps its old value. With no shifts, the stored nowWorking flag decides.
     * Because the scan stops at the first future or running shift, the list order controls which
     * time is shown.
     */
    fun checkIfOpenBasedOnShifts(): Boolean {
        if (shifts.isNotEmpty()) {
            shifts.forEach { shift ->
                val start = Instant.parse(shift.startTime)
                val end = Instant.parse(shift.endTime)
                if (Instant.now().isBefore(start)) {
                    nextAvailableTime = formatUtcToLocalTime(shift.startTime)
                    return false
                } else if (Instant.now().isBefore(end)) {
                    nextAvailableTime = formatUtcToLocalTime(shift.endTime)
                    return true
                }
            }
            return false
        }
        return nowWorking
    }

    fun isCharityRestaurant(): Boolean {
        // This is an exact, case-sensitive match against one element of the list, not a substring
        // search.
        return cuisines.contains("FendevikCharity")
    }

    /**
     * The English locale keeps the decimal separator as a dot in every device locale, so 3.14159
     * becomes "3.1".
     */
    fun getFormattedDistance() = String.format(Locale.ENGLISH, "%.1f", distance)

    /**
     * Returns true unless at least one shift carries that exact title. An empty shift list also
     * gives true.
     */
    fun isComingSoon(): Boolean {
        var isTestShift = false
        shifts.forEach { shift ->
            if (shift.title == "alpha_utc") {
                isTestShift = true
            }
        }
        return !isTestShift
    }

    /**
     * Reads values in the same order writeToParcel writes them. Booleans come back from ints,
     * where any non-zero means true. Enums come back from their names. Lists are a count followed
     * by that many items. Nullable values are a flag int and then the value only if the flag is
     * non-zero. Reading one field out of order shifts every later read. An unknown enum name makes
     * enumValueOf throw, and a null string fails the !! check.
     */
    companion object CREATOR : Parcelable.Creator<HomeRestaurant> {
        override fun createFromParcel(parcel: Parcel): HomeRestaurant {
            return HomeRestaurant(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                enumValueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                mutableListOf<FavouriteOrder>().apply {
                    // This count is the size written just before the favourite orders in
                    // writeToParcel.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<FavouriteOrder>().createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                mutableListOf<Shift>().apply {
                    repeat(parcel.readInt()) {
                        add(Shift.CREATOR.createFromParcel(parcel))
                    }
                }, parcel.readDouble(),
                mutableListOf<Offer>().apply {
                    repeat(parcel.readInt()) {
                        add(Offer.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                mutableListOf<MenuItem>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<MenuItem>().createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else DeliveryOffer.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readInt() != 0,
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<HomeRestaurant?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No flags are reported, so the default of 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here defines the parcel layout, and createFromParcel must follow it one for one.
     * The flags argument is passed on to each nested item.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(restaurantId)
        dest.writeString(restaurantName)
        dest.writeInt(branchId)
        dest.writeString(branchName)
        dest.writeString(cityName)
        // Written as a string list so createStringArrayList can rebuild it on the reading side.
        dest.writeStringList(cuisines)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeInt(if (scheduleEnabled) 1 else 0)
        dest.writeString(deliveryType)
        dest.writeString(menuClass)
        dest.writeString(thirdPartyBranchId)
        // Stored by constant name, so renaming an enum constant breaks enumValueOf when the parcel
        // is read back.
        dest.writeString(orderType.name)
        dest.writeInt(if (nowWorking) 1 else 0)
        dest.writeString(nextAvailableTime)
        dest.writeInt(if (primeRestaurant) 1 else 0)
        dest.writeString(branchOpenStatus)
        dest.writeInt(favoriteOrders.size)
        for (order in favoriteOrders) {
            order.writeToParcel(dest, flags)
        }
        dest.writeString(logo)
        dest.writeString(currency)
        dest.writeInt(if (isNewRestaurant) 1 else 0)
        dest.writeString(createdDate)
        dest.writeInt(shifts.size)
        for (shift in shifts) {
            shift.writeToParcel(dest, flags)
        }
        dest.writeDouble(distance)
        dest.writeInt(bottomOffers.size)
        for (offer in bottomOffers) {
            offer.writeToParcel(dest, flags)
        }
        // A 0 marks null. Otherwise a 1 is written followed by the value, and the null check lets
        // eta be written as a plain Int.
        if (eta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eta)
        }
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rating)
        }
        dest.writeInt(menuItems.size)
        for (item in menuItems) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(if (pickupEnabled) 1 else 0)
        dest.writeInt(if (fendevikMoreEnabled) 1 else 0)
        dest.writeInt(if (isAvailable) 1 else 0)
        if (deliveryOffer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deliveryOffer.writeToParcel(dest, flags)
        }
        dest.writeDouble(minimumOrder)
        dest.writeInt(if (isLeap) 1 else 0)
        dest.writeString(partnerTypeId.name)
        dest.writeString(deliveryTypeId.name)
    }


    /**
     * The arguments are positional, so their order must match the CartRestaurant constructor
     * exactly. Favourite orders, logo, isNewRestaurant, createdDate, distance, bottomOffers, eta,
     * rating, menu items and isAvailable are left out.
     */
    fun toCartRestaurant(): CartRestaurant {
        return CartRestaurant(
            restaurantId,
            restaurantName,
            branchId,
            branchName,
            cityName,
            cuisines,
            lat,
            lon,
            scheduleEnabled,
            deliveryType,
            menuClass,
            thirdPartyBranchId,
            orderType,
            nowWorking,
            nextAvailableTime,
            primeRestaurant,
            branchOpenStatus,
            shifts,
            pickupEnabled,
            fendevikMoreEnabled,
            deliveryOffer,
            minimumOrder,
            isLeap,
            currency, partnerTypeId, deliveryTypeId
        )
    }

    /**
     * The arguments are also positional here. Only favourite orders, createdDate and menu items
     * are dropped, so the menu model keeps the display fields the cart model omits.
     */
    fun toMenuRestaurant(): MenuRestaurant {
        return MenuRestaurant(
            restaurantId,
            restaurantName,
            branchId,
            branchName,
            cityName,
            cuisines,
            lat,
            lon,
            scheduleEnabled,
            deliveryType,
            menuClass,
            thirdPartyBranchId,
            orderType,
            nowWorking,
            nextAvailableTime,
            primeRestaurant,
            branchOpenStatus,
            logo,
            shifts,
            distance,
            pickupEnabled,
            eta,
            bottomOffers,
            rating,
            isNewRestaurant,
            fendevikMoreEnabled,
            isAvailable,
            currency,
            deliveryOffer,
            minimumOrder,
            isLeap, partnerTypeId, deliveryTypeId
        )
    }
}
