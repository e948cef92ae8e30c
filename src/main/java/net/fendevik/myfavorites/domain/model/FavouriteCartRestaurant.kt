/*
 * Holds a favourited restaurant branch with its saved favourite orders and shifts, and passes it
 * between Android components through hand-written Parcelable code. writeToParcel and
 * CartRestaurantCreator.createFromParcel must handle the fields in the same order. Lists are
 * prefixed by their size, and the optional delivery offer is prefixed by a 0/1 marker.
 * checkIfOpenBasedOnShifts reads the shift list and rewrites nextAvailableTime as a side effect.
 * toCartRestaurant copies the remaining state, without favourite orders and logo, into a
 * CartRestaurant.
 */
package net.fendevik.myfavorites.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.util.formatUtcToLocalTime
import net.fendevik.restaurants.domain.model.DeliveryOffer
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.restaurants.domain.model.Shift

/**
 * The var properties can be reassigned after construction, and because this is a data class they
 * take part in equals and hashCode, so changing them changes equality.
 */
data class FavouriteCartRestaurant (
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
    val shifts: List<Shift>,
    val currency: String,
    val pickupEnabled: Boolean,
    val fendevikMoreEnabled: Boolean,
    val deliveryOffer: DeliveryOffer? = null,
    val minimumOrder: Double,
    val isLeap: Boolean,
    val partnerTypeId: PartnerType = PartnerType.Restaurant,
    val deliveryTypeId: DeliveryType = DeliveryType.Fendevik
): Parcelable {

    // Without shifts the stored flag decides; otherwise the first shift that has not ended yet decides
    // and also sets the next available time.
    fun checkIfOpenBasedOnShifts(): Boolean {
        // With no shifts, nextAvailableTime is left untouched.
        if (this.shifts.isEmpty()) return this.nowWorking
        // Shifts are checked in list order and the first one that has not ended returns. For
        // example, at 10:00 UTC with shifts 08:00–09:00 and 12:00–14:00, the first is skipped and
        // the second gives false with nextAvailableTime taken from 12:00.
        this.shifts.forEach { value ->
            val startTime: Instant = Instant.parse(value.startTime)
            val endTime: Instant = Instant.parse(value.endTime)
            // Instant.now() is read separately for each comparison, so the two checks can see
            // slightly different moments.
            if (Instant.now().isBefore(startTime)) {
                this.nextAvailableTime = formatUtcToLocalTime(value.startTime)
                return false
            } else if (Instant.now().isBefore(endTime)) {
                // While open, nextAvailableTime holds the end of the running shift rather than a
                // start time.
                nextAvailableTime = formatUtcToLocalTime(value.endTime)
                return true
            }
        }
        // Every shift has already ended, so the branch is closed and nextAvailableTime keeps its
        // previous value.
        return false
    }

    // Coming soon when no shift carries the "alpha_utc" title.
    fun isComingSoon(): Boolean {
        // none returns true on an empty list, so a branch without shifts counts as coming soon.
        return shifts.none { it.title == "alpha_utc" }
    }

    /**
     * Arguments are positional, so they must follow CartRestaurant's parameter order. currency
     * comes after isLeap here, and favoriteOrders and logo are not passed.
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
            currency,
            partnerTypeId,
            deliveryTypeId
        )
    }

    /**
     * Each read mirrors a write in writeToParcel in the same position; a change to one side must
     * be made in the other.
     */
    class CartRestaurantCreator: Parcelable.Creator<FavouriteCartRestaurant> {
        override fun createFromParcel(source: Parcel): FavouriteCartRestaurant {
            val id = source.readInt()
            val name = source.readString()
            val branchId = source.readInt()
            val branchName = source.readString()
            val cityName = source.readString()
            // Pairs with writeStringList on the writing side.
            val cuisines = source.createStringArrayList()
            val lat = source.readDouble()
            val lon = source.readDouble()
            // Booleans travel as ints, and any nonzero value reads as true.
            val scheduleEnabled = source.readInt() != 0
            val deliveryType = source.readString()
            val menuClass = source.readString()
            val thirdPartyBranchId = source.readString()
            // Enums travel by constant name; valueOf throws IllegalArgumentException for an
            // unknown name.
            val orderType = OrderTypes.valueOf(source.readString()!!)
            val nowWorking = source.readInt() != 0
            val nextAvailableTime = source.readString()
            val primeRestaurant = source.readInt() != 0
            val branchOpenStatus = source.readString()

            // The count written first tells how many orders follow. Each order is read by the
            // parcelize-generated creator, which consumes its bytes from the same parcel.
            val sizeOfFavoriteOrder = source.readInt()
            val favoriteOrders = ArrayList<FavouriteOrder>(sizeOfFavoriteOrder)
            for (i in 0 until sizeOfFavoriteOrder) {
                favoriteOrders.add(parcelableCreator<FavouriteOrder>().createFromParcel(source))
            }

            val logo = source.readString()

            val sizeOfShifts = source.readInt()
            val shifts = ArrayList<Shift>(sizeOfShifts)
            for (i in 0 until sizeOfShifts) {
                // Shifts are rebuilt with Shift's own creator, in the same count-then-items layout
                // as favourite orders.
                shifts.add(Shift.CREATOR.createFromParcel(source))
            }

            val currency = source.readString()
            val pickupEnabled = source.readInt() != 0
            val fendevikMoreEnabled = source.readInt() != 0

            // A marker of 1 means an offer follows and must be read; 0 means nothing was written
            // for it.
            val deliveryOffer: DeliveryOffer? = if (source.readInt() != 0) {
                DeliveryOffer.CREATOR.createFromParcel(source)
            } else {
                null
            }

            val minimumOrder = source.readDouble()
            val isLeap = source.readInt() != 0

            val partnerType = PartnerType.valueOf(source.readString()!!)
            val deliveryTypeId = DeliveryType.valueOf(source.readString()!!)

            // Each !! throws NullPointerException if the matching string or list came back null.
            return FavouriteCartRestaurant(
                id,
                name!!,
                branchId,
                branchName!!,
                cityName!!,
                cuisines!!,
                lat,
                lon,
                scheduleEnabled,
                deliveryType!!,
                menuClass!!,
                thirdPartyBranchId!!,
                orderType,
                nowWorking,
                nextAvailableTime!!,
                primeRestaurant,
                branchOpenStatus!!,
                favoriteOrders,
                logo!!,
                shifts,
                currency!!,
                pickupEnabled,
                fendevikMoreEnabled,
                deliveryOffer,
                minimumOrder,
                isLeap,
                partnerType,
                deliveryTypeId
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays.
         */
        override fun newArray(size: Int): Array<FavouriteCartRestaurant?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let { parcel ->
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

            // The size goes first so the creator knows how many items to read back.
            parcel.writeInt(favoriteOrders.size)
            favoriteOrders.forEach {
                it.writeToParcel(parcel, flags)
            }

            parcel.writeString(logo)

            parcel.writeInt(shifts.size)
            shifts.forEach {
                it.writeToParcel(parcel, flags)
            }

            parcel.writeString(currency)
            parcel.writeInt(if (pickupEnabled) 1 else 0)
            parcel.writeInt(if (fendevikMoreEnabled) 1 else 0)

            // The presence marker keeps the reader aligned whether or not an offer exists.
            if (deliveryOffer == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                deliveryOffer.writeToParcel(parcel, flags)
            }

            parcel.writeDouble(minimumOrder)
            parcel.writeInt(if (isLeap) 1 else 0)
            // Names are written instead of ordinals, matching the valueOf calls in
            // createFromParcel.
            parcel.writeString(partnerTypeId.name)
            parcel.writeString(deliveryTypeId.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavouriteCartRestaurant> = CartRestaurantCreator()
    }
}
