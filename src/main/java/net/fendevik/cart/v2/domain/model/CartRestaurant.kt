/*
 * Holds one restaurant branch's cart data, decides from its shift windows whether it is open, and
 * writes itself to an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, because values are read back only by position. checkIfOpenBasedOnShifts also
 * updates nextAvailableTime while deciding, so callers should read that field after calling it.
 */
package net.fendevik.cart.v2.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.util.formatUtcToLocalTime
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
    val partnerTypeId: PartnerType = PartnerType.Restaurant,
    val deliveryTypeId: DeliveryType = DeliveryType.Fendevik,
) : Parcelable {
    /**
     * Reads fields in the same order that writeToParcel writes them. Booleans come back from 1/0
     * ints, and enumValueOf throws IllegalArgumentException if a stored enum name no longer
     * exists.
     */
    constructor(parcel: Parcel) : this(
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
        enumValueOf<OrderTypes>(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        mutableListOf<Shift>().apply {
            // The shift count is written before the shifts, so a count of zero gives an empty
            // list.
            val size = parcel.readInt()
            repeat(size) {
                add(Shift.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else DeliveryOffer.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        enumValueOf<PartnerType>(parcel.readString()!!),
        enumValueOf<DeliveryType>(parcel.readString()!!)
    )

    /**
     * Exact, case-sensitive match against a single cuisine entry.
     */
    val isCharityRestaurant get() = cuisines.contains("FendevikCharity")

    /**
     * True when no shift carries this title, which includes an empty shifts list.
     */
    val isComingSoon: Boolean get() = shifts.none { it.title == "alpha_utc" }

    /**
     * Walks the shifts in list order, and the first shift that has not yet ended decides the
     * result. For example, with shifts 09:00–12:00 and 14:00–18:00 and the time now 13:00, the
     * first shift is skipped and the second has not started. That returns false and sets
     * nextAvailableTime to the local form of 14:00.
     */
    fun checkIfOpenBasedOnShifts(): Boolean {

        if (shifts.isNotEmpty()) {
            shifts.forEach { shift ->
                val startTime = Instant.parse(shift.startTime)
                // Instant.parse expects ISO-8601 UTC text and throws DateTimeParseException for
                // anything else.
                val endTime = Instant.parse(shift.endTime)
                val now: Instant = Instant.now()

                // A shift that has not started yet means closed, and its start time becomes the
                // next available time.
                if (now.isBefore(startTime)) {
                    nextAvailableTime = formatUtcToLocalTime(shift.startTime)
                    return false
                }

                // Now falls inside this shift, so the branch is open and its end time is stored
                // instead.
                if (now.isBefore(endTime)) {
                    nextAvailableTime = formatUtcToLocalTime(shift.endTime)
                    return true
                }
            }
            // Reached only when every shift has already ended.
            return false
        }

        // With no shifts, the result falls back to the stored flag and nextAvailableTime is left
        // unchanged.
        return nowWorking
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(restaurantId)
        parcel.writeString(restaurantName)
        parcel.writeInt(branchId)
        parcel.writeString(branchName)
        parcel.writeString(cityName)
        parcel.writeStringList(cuisines)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeInt(if (scheduleEnabled) 1 else 0)
        parcel.writeString(deliveryType)
        parcel.writeString(menuClass)
        parcel.writeString(thirdPartyBranchId)
        parcel.writeString(orderType.name)
        parcel.writeInt(if (nowWorking) 1 else 0)
        parcel.writeString(nextAvailableTime)
        parcel.writeInt(if (primeRestaurant) 1 else 0)
        parcel.writeString(branchOpenStatus)
        parcel.writeInt(shifts.size)
        shifts.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (pickupEnabled) 1 else 0)
        parcel.writeInt(if (fendevikMoreEnabled) 1 else 0)
        // A 0/1 presence flag lets the constructor skip reading an offer when it is null.
        if (deliveryOffer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryOffer.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(minimumOrder)
        parcel.writeInt(if (isLeap) 1 else 0)
        parcel.writeString(currency)
        parcel.writeString(partnerTypeId.name)
        parcel.writeString(deliveryTypeId.name)
    }

    /**
     * No file descriptors are written, so no special content flags apply.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartRestaurant> {
        override fun createFromParcel(parcel: Parcel): CartRestaurant {
            return CartRestaurant(parcel)
        }

        override fun newArray(size: Int): Array<CartRestaurant?> {
            return arrayOfNulls(size)
        }
    }
}
