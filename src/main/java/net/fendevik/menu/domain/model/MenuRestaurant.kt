/*
 * Holds one restaurant branch as shown on a menu screen, with the data needed to decide whether it
 * takes orders now, which id and menu class to send, and how to pass it between Android
 * components. On construction the shift list is checked against the current clock, which may
 * rewrite nextAvailableTime. getBranchId builds on getMenuClasses, so both see the same
 * thirdPartyBranchId and menuClass. toCartRestaurant copies the current field values into the cart
 * model. writeToParcel and CREATOR must write and read the same fields in the same order.
 */
package net.fendevik.menu.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import java.util.Locale
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.util.formatUtcToLocalTime
import net.fendevik.restaurants.domain.model.DeliveryOffer
import net.fendevik.restaurants.domain.model.Offer
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.restaurants.domain.model.Shift

data class MenuRestaurant(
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
    var menuClass: String,
    val thirdPartyBranchId: String,
    var orderType: OrderTypes,
    var nowWorking: Boolean,
    var nextAvailableTime: String,
    val primeRestaurant: Boolean,
    var branchOpenStatus: String,
    val logo: String,
    val shifts: List<Shift>,
    val distance: Double,
    val pickupEnabled: Boolean,
    val eta: Int?,
    val bottomOffers: List<Offer>,
    val rating: Int?,
    var isNewRestaurant: Boolean,
    val fendevikMoreEnabled: Boolean,
    val isAvailable: Boolean,
    val currency: String,
    val deliveryOffer: DeliveryOffer? = null,
    val minimumOrder: Double,
    val isLeap: Boolean,
    val partnerTypeId: PartnerType = PartnerType.Restaurant,
    val deliveryTypeId: DeliveryType = DeliveryType.Fendevik
) : Parcelable {

    /**
     * Runs the shift scan for its effect on nextAvailableTime; the returned Boolean is not kept,
     * so nowWorking stays as passed in. This also runs in createFromParcel, so a restored object
     * can get a newer nextAvailableTime than the one that was written.
     */
    init {
        checkIfOpenBasedOnShifts()
    }

    /**
     * Walks shifts in list order and stops at the first shift whose start or end is still ahead.
     * Before that shift's start, it stores the start and returns false; inside the shift, it
     * stores the end and returns true. Example with shifts 10:00–14:00 and 18:00–22:00 at 16:00:
     * the first shift is passed, the second has not started, so nextAvailableTime becomes its
     * start and the result is false. With no shifts, nowWorking is returned; once every shift is
     * over, the result is false and nextAvailableTime is left unchanged.
     */
    private fun checkIfOpenBasedOnShifts(): Boolean {
        if (shifts.isEmpty()) {
            return nowWorking
        } else {
            //check if now is between shift start and end
            shifts.forEach { shift ->
                val instantStart = Instant.parse(shift.startTime)
                // Instant.parse needs ISO-8601 instant text, a UTC timestamp ending in Z; anything
                // else throws DateTimeParseException, which here fails the constructor.
                val instantEnd = Instant.parse(shift.endTime)
                // Instant.now() is read again for each comparison, so a call on a shift boundary
                // can compare against two slightly different times.
                if (Instant.now().isBefore(instantStart)) {
                    nextAvailableTime = formatUtcToLocalTime(shift.startTime)
                    // Restaurant is not ready to deliver
                    return false
                } else if (Instant.now().isBefore(instantEnd)) {
                    nextAvailableTime = formatUtcToLocalTime(shift.endTime)
                    // Restaurant is ready to deliver
                    return true
                }
            }
        }
        // All shifts are over: restaurant is not ready to deliver
        return false
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal mark whatever the device locale; 3.456 becomes
     * "3.5" and 12.0 becomes "12.0".
     */
    fun getFormattedDistance(): String {
        return String.format(Locale.ENGLISH, "%.1f", distance)
    }

    fun getMenuClasses(): String {
        // The order of these checks matters. "-1" is a non-empty id, so it yields "UMC" unless
        // menuClass is already "FENDEVIK".
        return if (thirdPartyBranchId.isNotEmpty() && menuClass != "FENDEVIK") {
            "UMC"
        } else if (thirdPartyBranchId == "-1") {
            "FENDEVIK"
        } else {
            // Reached when thirdPartyBranchId is empty, or when it is non-empty, not "-1", and
            // menuClass is exactly "FENDEVIK"; the comparison is case-sensitive, so "fendevik"
            // with an id takes the UMC branch.
            menuClass
        }
    }

    /**
     * Returns the third-party id for UMC branches and the numeric id otherwise: thirdPartyBranchId
     * "ab12" with menuClass "X" gives "ab12", while an empty thirdPartyBranchId with branchId 42
     * and menuClass "X" gives "42".
     */
    fun getBranchId(): String {
        return if (getMenuClasses().equals("UMC", true)) {
            thirdPartyBranchId
        } else {
            branchId.toString()
        }
    }

    /**
     * Needs an exact, case-sensitive match with one cuisine entry; "fendevikcharity" does not
     * count.
     */
    fun isCharityRestaurant(): Boolean {
        return cuisines.contains("FendevikCharity")
    }

    /**
     * True when no shift carries that title, which includes an empty shift list.
     */
    fun isComingSoon(): Boolean {
        return shifts.none { it.title == "alpha_utc" }
    }

    /**
     * Uses the current values of the mutable fields as well. logo, distance, eta, bottomOffers,
     * rating, isNewRestaurant and isAvailable are not passed.
     */
    fun toCartRestaurant() = CartRestaurant(
        restaurantId = restaurantId,
        restaurantName = restaurantName,
        branchId = branchId,
        branchName = branchName,
        cityName = cityName,
        cuisines = cuisines,
        lat = lat,
        lon = lon,
        scheduleEnabled = scheduleEnabled,
        deliveryType = deliveryType,
        menuClass = menuClass,
        thirdPartyBranchId = thirdPartyBranchId,
        orderType = orderType,
        nowWorking = nowWorking,
        nextAvailableTime = nextAvailableTime,
        primeRestaurant = primeRestaurant,
        branchOpenStatus = branchOpenStatus,
        shifts = shifts,
        pickupEnabled = pickupEnabled,
        fendevikMoreEnabled = fendevikMoreEnabled,
        deliveryOffer = deliveryOffer,
        minimumOrder = minimumOrder,
        isLeap = isLeap,
        currency = currency,
        partnerTypeId = partnerTypeId,
        deliveryTypeId = deliveryTypeId,
    )
    
    /**
     * Field order here is the wire format and must match createFromParcel argument by argument;
     * Booleans go as 1 or 0 ints.
     */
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
        // Enums are stored by name, so a name the reading side does not know makes valueOf throw
        // IllegalArgumentException.
        parcel.writeString(orderType.name)
        parcel.writeInt(if (nowWorking) 1 else 0)
        parcel.writeString(nextAvailableTime)
        parcel.writeInt(if (primeRestaurant) 1 else 0)
        parcel.writeString(branchOpenStatus)
        parcel.writeString(logo)
        // Lists are prefixed with their size so the reader knows how many items to rebuild; each
        // Shift writes its own fields.
        parcel.writeInt(shifts.size)
        shifts.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(distance)
        parcel.writeInt(if (pickupEnabled) 1 else 0)
        // Nullable values take a presence flag first and then the value only when present, so a
        // null eta costs one int.
        if (eta == null) {
            parcel.writeInt(0) // no eta
        } else {
            parcel.writeInt(1) // has eta
            parcel.writeInt(eta) // has eta
        }
        parcel.writeInt(bottomOffers.size)
        bottomOffers.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (rating == null) {
            parcel.writeInt(0) // no rating
        } else {
            parcel.writeInt(1) // has rating
            parcel.writeInt(rating) // has rating
        }
        parcel.writeInt(if (isNewRestaurant) 1 else 0)
        parcel.writeInt(if (fendevikMoreEnabled) 1 else 0)
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeString(currency)

        // Same flag-then-value layout; the offer appends its own fields after the flag.
        if (deliveryOffer == null) {
            parcel.writeInt(0) // no delivery offer
        } else {
            parcel.writeInt(1) // has delivery offer
            deliveryOffer.writeToParcel(parcel, flags)
        }

        parcel.writeDouble(minimumOrder)
        parcel.writeInt(if (isLeap) 1 else 0)
        parcel.writeString(partnerTypeId.name)
        parcel.writeString(deliveryTypeId.name)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuRestaurant> = object : Parcelable.Creator<MenuRestaurant> {

            override fun createFromParcel(parcel: Parcel): MenuRestaurant {
                // Kotlin evaluates named arguments in the order written at the call site, so this
                // list follows the write order, not the constructor's. Each !! throws
                // NullPointerException if a string or list comes back null. Nullable fields read
                // the flag, then the value only when the flag is non-zero.
                return MenuRestaurant(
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
                    logo = parcel.readString()!!,
                    shifts = buildList {
                        // Reads the size written before the items, then rebuilds exactly that many
                        // shifts.
                        repeat(parcel.readInt()) {
                            add(Shift.CREATOR.createFromParcel(parcel))
                        }
                    },
                    distance = parcel.readDouble(),
                    pickupEnabled = parcel.readInt() != 0,
                    eta = if (parcel.readInt() == 0) null else parcel.readInt(),
                    bottomOffers = buildList {
                        repeat(parcel.readInt()) {
                            add(Offer.CREATOR.createFromParcel(parcel))
                        }
                    },
                    rating = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isNewRestaurant = parcel.readInt() != 0,
                    fendevikMoreEnabled = parcel.readInt() != 0,
                    isAvailable = parcel.readInt() != 0,
                    currency = parcel.readString()!!,
                    deliveryOffer = if (parcel.readInt() == 0) null else DeliveryOffer.CREATOR.createFromParcel(
                        parcel
                    ),
                    minimumOrder = parcel.readDouble(),
                    isLeap = parcel.readInt() != 0,
                    partnerTypeId = PartnerType.valueOf(parcel.readString()!!),
                    deliveryTypeId = DeliveryType.valueOf(parcel.readString()!!)
                )
            }

            // Parcel uses this to create typed arrays; all slots start as null.
            override fun newArray(size: Int): Array<MenuRestaurant?> {
                return arrayOfNulls(size)
            }
        }
    }
}
