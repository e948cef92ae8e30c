/*
 * Models a restaurant branch held in the cart and passes it between Android components through
 * Parcel. The private Parcel constructor and writeToParcel must handle the same fields in the same
 * order, and CREATOR calls that constructor through CartRestaurantCreator.
 * checkIfOpenBasedOnShifts works out whether the branch is open from its shift list, or from
 * nowWorking when there are no shifts, and updates the mutable nextAvailableTime as it goes.
 */
package net.fendevik.catalogcart.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import net.fendevik.core.util.DateUtils
import net.fendevik.restaurants.domain.model.DeliveryOffer
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.restaurants.domain.model.Shift

data class CartRestaurant(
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
    val shifts: List<Shift> = emptyList(),
    val pickupEnabled: Boolean,
    val fendevikMoreEnabled: Boolean,
    val deliveryOffer: DeliveryOffer? = null,
    val minimumOrder: Double,
    val isLeap: Boolean,
    val currency: String,
) : Parcelable {
    /**
     * Shifts are checked in list order and are not sorted first. Instant.parse throws
     * DateTimeParseException on any start or end that is not ISO-8601. Example: with shifts
     * 09:00–12:00Z and 14:00–22:00Z at 13:00Z, the first shift has ended and the second has not
     * started, so nextAvailableTime becomes 14:00 local time and the result is false.
     */
    fun checkIfOpenBasedOnShifts(): Boolean {
        if (shifts.isEmpty()) {
            return nowWorking
        }
        // Shifts that have already ended are skipped; the first upcoming or current one decides.
        shifts.forEach { shift ->
            val startTime = Instant.parse(shift.startTime)
            val endTime = Instant.parse(shift.endTime)
            when {
                // Now is before this shift's start, so the branch is closed and the start becomes
                // the next available time.
                Instant.now().isBefore(startTime) -> {
                    nextAvailableTime = DateUtils.formatUtcToLocalTime(shift.startTime)
                    return false
                }

                // Now falls inside this shift, so the branch is open and nextAvailableTime holds
                // the closing time.
                Instant.now().isBefore(endTime) -> {
                    nextAvailableTime = DateUtils.formatUtcToLocalTime(shift.endTime)
                    return true
                }
            }
        }
        // Every shift has ended, and nextAvailableTime keeps whatever value it had before.
        return false
    }

    /**
     * True when no shift has that title, which includes an empty shift list.
     */
    fun isComingSoon() = shifts.none { it.title == "alpha_utc" }

    /**
     * Fields are read in exactly writeToParcel's order, and any mismatch throws off every field
     * after it. Booleans read back as true for any nonzero int.
     */
    private constructor(parcel: Parcel) : this(
        restaurantId = parcel.readInt(),
        restaurantName = parcel.readString()!!,
        branchId = parcel.readInt(),
        branchName = parcel.readString()!!,
        cityName = parcel.readString()!!,
        cuisines = parcel.createStringArrayList()!!,
        lat = parcel.readDouble(),
        lon = parcel.readDouble(),
        scheduleEnabled = parcel.readInt() != 0,
        deliveryType = parcel.readString()!!,
        menuClass = parcel.readString()!!,
        thirdPartyBranchId = parcel.readString()!!,
        orderType = OrderTypes.valueOf(parcel.readString()!!),
        nowWorking = parcel.readInt() != 0,
        nextAvailableTime = parcel.readString()!!,
        primeRestaurant = parcel.readInt() != 0,
        branchOpenStatus = parcel.readString()!!,
        shifts = mutableListOf<Shift>().apply {
            // This count, written first by writeToParcel, tells how many Shift entries follow.
            repeat(parcel.readInt()) {
                add(Shift.CREATOR.createFromParcel(parcel))
            }
        },
        pickupEnabled = parcel.readInt() != 0,
        fendevikMoreEnabled = parcel.readInt() != 0,
        deliveryOffer = if (parcel.readInt() == 0) null else
            DeliveryOffer.CREATOR.createFromParcel(parcel),
        minimumOrder = parcel.readDouble(),
        isLeap = parcel.readInt() != 0,
        currency = parcel.readString()!!,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(restaurantId)
        dest.writeString(restaurantName)
        dest.writeInt(branchId)
        dest.writeString(branchName)
        dest.writeString(cityName)
        dest.writeStringList(cuisines)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeInt(if (scheduleEnabled) 1 else 0)
        dest.writeString(deliveryType)
        dest.writeString(menuClass)
        dest.writeString(thirdPartyBranchId)
        // The enum is stored by name, and OrderTypes.valueOf throws IllegalArgumentException if
        // the reader's enum has no such name.
        dest.writeString(orderType.name)
        dest.writeInt(if (nowWorking) 1 else 0)
        dest.writeString(nextAvailableTime)
        dest.writeInt(if (primeRestaurant) 1 else 0)
        dest.writeString(branchOpenStatus)
        dest.writeInt(shifts.size)
        shifts.forEach { shift ->
            shift.writeToParcel(dest, flags)
        }
        dest.writeInt(if (pickupEnabled) 1 else 0)
        dest.writeInt(if (fendevikMoreEnabled) 1 else 0)
        // This flag is 0 for null with nothing after it, or 1 when a DeliveryOffer follows.
        dest.writeInt(if (deliveryOffer == null) 0 else 1)
        deliveryOffer?.writeToParcel(dest, flags)
        dest.writeDouble(minimumOrder)
        dest.writeInt(if (isLeap) 1 else 0)
        dest.writeString(currency)
    }

    class CartRestaurantCreator : Parcelable.Creator<CartRestaurant> {
        override fun createFromParcel(parcel: Parcel): CartRestaurant {
            return CartRestaurant(parcel)
        }

        override fun newArray(size: Int): Array<CartRestaurant?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The check needs an exact, case-sensitive match with one cuisine entry.
     */
    fun isCharityRestaurant(): Boolean = cuisines.contains("FendevikCharity")

    companion object {
        // JvmField turns CREATOR into a static field, which is where Android's Parcelable
        // mechanism looks for the creator.
        @JvmField
        val CREATOR: Parcelable.Creator<CartRestaurant> = CartRestaurantCreator()
    }
}
