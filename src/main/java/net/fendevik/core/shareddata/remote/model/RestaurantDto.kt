/*
 * Holds one restaurant branch as Gson decodes it from JSON and turns it into the app's domain
 * models for the cart, favourites, home list and menu. Each to* mapper first returns null when key
 * fields are missing and then fills the remaining gaps with fixed defaults, so callers must handle
 * a null result. Parcelable is implemented by hand: the Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and the CREATOR companion sends the framework to that
 * constructor. The derived isLeap flag is passed into every domain model.
 */
package net.fendevik.core.shareddata.remote.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.myfavorites.data.remote.model.dto.FavouriteOrderDto
import net.fendevik.myfavorites.domain.model.FavouriteCartRestaurant
import net.fendevik.restaurants.data.remote.model.response.dto.DeliveryOfferDto
import net.fendevik.restaurants.data.remote.model.response.dto.OfferDto
import net.fendevik.restaurants.data.remote.model.response.dto.ShiftDto
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.searchresults.data.remote.model.response.MenuItem

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; Gson
 * starts from these defaults and overwrites only the keys present in the response. The JSON key
 * for orderType is capitalised. A few properties are var and can be reassigned after parsing, and
 * data-class equality and hashCode then reflect the new values. The Parcel constructor passes its
 * reads to this list by position, so adding or moving a field means changing this list, that
 * constructor and writeToParcel together.
 */
data class RestaurantDto(
    @SerializedName("restaurantId")
    val restaurantId: Int? = null,
    @SerializedName("restaurantName")
    val restaurantName: String? = null,
    @SerializedName("branchId")
    val branchId: Int? = null,
    @SerializedName("branchName")
    val branchName: String? = null,
    @SerializedName("cityName")
    val cityName: String? = null,
    @SerializedName("cityId")
    val cityId: Int? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null,
    @SerializedName("rating")
    val rating: Int? = null,
    @SerializedName("distance")
    val distance: Double? = null,
    @SerializedName("cuisines")
    var cuisines: List<String>? = null,
    @SerializedName("workHours")
    val workHours: String? = null,
    @SerializedName("nowWorking")
    var nowWorking: Boolean = false,
    @SerializedName("hasImage")
    val hasImage: Boolean? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("createdDate")
    val createdDate: String? = null,
    @SerializedName("menuClass")
    val menuClass: String? = null,
    @SerializedName("thirdPartyBranchId")
    val thirdPartyBranchId: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("vatEnabled")
    val vatEnabled: Boolean? = null,
    @SerializedName("deliveryEnabled")
    val deliveryEnabled: Boolean? = null,
    @SerializedName("scheduleEnabled")
    val scheduleEnabled: Boolean = false,
    @SerializedName("eventEnabled")
    val eventEnabled: Boolean? = null,
    @SerializedName("pickupEnabled")
    val pickupEnabled: Boolean = false,
    @SerializedName("primeRestaurant")
    val primeRestaurant: Boolean? = null,
    @SerializedName("topListRestaurant")
    val topListRestaurant: Boolean? = null,
    @SerializedName("eta")
    val eta: Int? = null,
    @SerializedName("offers")
    var offers: List<OfferDto>? = null,
    @SerializedName("shifts")
    val shifts: List<ShiftDto>? = null,
    @SerializedName("menuItems")
    val menuItems: List<MenuItem> = listOf(),
    @SerializedName("deliveryType")
    var deliveryType: String = "H",
    @SerializedName("bottomOffers")
    val bottomOffers: List<OfferDto>? = null,
    @SerializedName("sideOffers")
    val sideOffers: List<OfferDto>? = null,
    @SerializedName("isNewRestaurant")
    var isNewRestaurant: Boolean = false,
    @SerializedName("OrderType")
    var orderType: OrderTypes = OrderTypes.DeliverNow,
    @SerializedName("branchOpenStatus")
    var branchOpenStatus: String = "",
    @SerializedName("favoriteOrders")
    val favoriteOrders: List<FavouriteOrderDto>? = null,
    @SerializedName("nextAvailableTime")
    var nextAvailableTime: String = "",
    @SerializedName("fendevikMoreEnabled")
    val fendevikMoreEnabled: Boolean = false,
    @SerializedName("available")
    val isAvailable: Boolean = false,
    @SerializedName("deliveryOffer")
    val deliveryOffer: DeliveryOfferDto? = null,
    @SerializedName("minimumOrder")
    val minimumOrder: Double? = null,
    @SerializedName("partnerTypeId")
    val partnerTypeId: Int? = null,
    @SerializedName("deliveryTypeId")
    val deliveryTypeId: Int? = null,
) : Parcelable {

    // True when any cuisine equals exactly "Leap" after surrounding whitespace is trimmed. The
    // match is case-sensitive, so " Leap " counts but "leap" does not. A null or empty cuisines
    // list gives false. Because this is a getter, it reads cuisines again on each access, so
    // reassigning cuisines changes the result.
    val isLeap: Boolean
        get() = cuisines?.any { it.trim() == "Leap" } ?: false

    // Rebuilds an instance by passing each read to the primary constructor by position, so each
    // argument must consume exactly what writeToParcel wrote for that field, in the same order.
    // Nullable numbers and booleans arrive as a presence int (0 means null) followed by the value.
    // Non-null booleans are a single int, where non-zero means true. Nullable lists are a presence
    // int, then a count, then each element with no class header. Reading one int too few or too
    // many shifts every later field.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            // A nullable Boolean takes two ints, the presence flag and then 1 or 0. For example,
            // false is stored as 1, 0 and null as a lone 0.
            parcel.readInt() != 0
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            // After the presence flag comes a count, and repeat reads that many OfferDto records
            // back to back through the kotlinx.parcelize creator. This matches writeToParcel,
            // which calls each element's own writeToParcel directly.
            ArrayList<OfferDto>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<OfferDto>().createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<ShiftDto>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<ShiftDto>().createFromParcel(parcel))
                }
            }
        },
        ArrayList<MenuItem>().apply {
            // menuItems is non-nullable, so no presence flag precedes its count, and an empty list
            // is stored as a single 0.
            repeat(parcel.readInt()) {
                add(parcelableCreator<MenuItem>().createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<OfferDto>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<OfferDto>().createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<OfferDto>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<OfferDto>().createFromParcel(parcel))
                }
            }
        },
        parcel.readInt() != 0,
        OrderTypes.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<FavouriteOrderDto>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<FavouriteOrderDto>().createFromParcel(parcel))
                }
            }
        },
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            // deliveryOffer is a single nested object, so after the flag it is read with no count.
            parcelableCreator<DeliveryOfferDto>().createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            // deliveryTypeId is the last value written, so this is the final read. Any field
            // appended at the end of writeToParcel must be read after it.
            parcel.readInt()
        },
    )

    // Writes every field in declaration order, in the layout the Parcel constructor expects, and
    // passes flags through to each nested element's writeToParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence-flag pattern: a lone 0 for null, or 1 followed by the value. For example,
        // restaurantId 42 is written as 1, 42.
        if (restaurantId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(restaurantId)
        }
        parcel.writeString(restaurantName)
        if (branchId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(branchId)
        }
        parcel.writeString(branchName)
        parcel.writeString(cityName)
        if (cityId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cityId)
        }
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        if (lon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lon)
        }
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
        // writeStringList handles a null list itself, and createStringArrayList on the read side
        // returns null for it, so cuisines needs no separate flag.
        parcel.writeStringList(cuisines)
        parcel.writeString(workHours)
        // nowWorking is non-null, so it takes a single int with no presence flag.
        parcel.writeInt(if (nowWorking) 1 else 0)
        if (hasImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasImage) 1 else 0)
        }
        parcel.writeString(logo)
        parcel.writeString(createdDate)
        parcel.writeString(menuClass)
        parcel.writeString(thirdPartyBranchId)
        parcel.writeString(currency)
        parcel.writeString(countryCode)
        if (vatEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (vatEnabled) 1 else 0)
        }
        if (deliveryEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (deliveryEnabled) 1 else 0)
        }
        parcel.writeInt(if (scheduleEnabled) 1 else 0)
        if (eventEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (eventEnabled) 1 else 0)
        }
        parcel.writeInt(if (pickupEnabled) 1 else 0)
        if (primeRestaurant == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (primeRestaurant) 1 else 0)
        }
        if (topListRestaurant == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (topListRestaurant) 1 else 0)
        }
        if (eta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(eta)
        }
        if (offers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // offers is a var, so the compiler cannot smart-cast it after the null check. The safe
            // calls keep the code compiling, although this branch only runs when offers was
            // non-null.
            parcel.writeInt(offers?.size ?: 0)
            offers?.forEach { offer ->
                offer.writeToParcel(parcel, flags)
            }
        }
        if (shifts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // shifts is a val, so the smart cast applies and size is read directly.
            parcel.writeInt(shifts.size)
            shifts.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // There is no presence flag here; the reader goes straight to the count.
        parcel.writeInt(menuItems.size)
        menuItems.forEach { menuItem ->
            menuItem.writeToParcel(parcel, flags)
        }
        // deliveryType, branchOpenStatus and nextAvailableTime are non-null Strings, so the reader
        // applies !! to its readString for each of them.
        parcel.writeString(deliveryType)
        if (bottomOffers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bottomOffers.size)
            bottomOffers.forEach { offer ->
                offer.writeToParcel(parcel, flags)
            }
        }
        if (sideOffers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sideOffers.size)
            sideOffers.forEach { offer ->
                offer.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (isNewRestaurant) 1 else 0)
        // The enum is stored by name and restored with valueOf. The reader therefore throws
        // IllegalArgumentException if the name does not match a constant of OrderTypes in the
        // running code.
        parcel.writeString(orderType.name)
        parcel.writeString(branchOpenStatus)
        if (favoriteOrders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(favoriteOrders.size)
            favoriteOrders.forEach { favouriteOrder ->
                favouriteOrder.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(nextAvailableTime)
        parcel.writeInt(if (fendevikMoreEnabled) 1 else 0)
        parcel.writeInt(if (isAvailable) 1 else 0)
        if (deliveryOffer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The object is written directly with no count, matching the single createFromParcel
            // call on the read side.
            deliveryOffer.writeToParcel(parcel, flags)
        }
        if (minimumOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(minimumOrder)
        }
        if (partnerTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(partnerTypeId)
        }
        if (deliveryTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryTypeId)
        }
    }

    // Returns 0, so no CONTENTS_FILE_DESCRIPTOR bit is reported for this object.
    override fun describeContents(): Int {
        return 0
    }

    // Returns null unless restaurantId, branchId, branchName, lat, lon and logo are all present
    // and cuisines has at least one entry. A missing logo also rejects the restaurant here. Other
    // missing values fall back to defaults: empty names, menuClass "FENDEVIK", thirdPartyBranchId
    // "-1", currency "SAR", minimumOrder 0.0, and the Restaurant partner and Fendevik delivery types.
    fun toCartRestaurant(): CartRestaurant? {
        // The checks run one at a time so that Kotlin smart-casts each val to non-null in the
        // constructor call below. cuisines is a var, so it cannot be smart-cast and is passed with
        // ?: listOf() instead.
        if (restaurantId == null) return null
        if (branchId == null) return null
        if (branchName == null) return null
        if (cuisines.isNullOrEmpty()) return null
        if (lat == null) return null
        if (lon == null) return null
        if (logo == null) return null
        // deliveryOffer stays null when absent. isLeap is read from the full cuisines list at this
        // point.
        return CartRestaurant(
            restaurantId = restaurantId,
            restaurantName = restaurantName ?: "",
            branchId = branchId,
            branchName = branchName,
            cityName = cityName ?: "",
            cuisines = cuisines ?: listOf(),
            lat = lat,
            lon = lon,
            scheduleEnabled = scheduleEnabled,
            deliveryType = deliveryType,
            menuClass = menuClass ?: "FENDEVIK",
            thirdPartyBranchId = thirdPartyBranchId ?: "-1",
            orderType = orderType,
            nowWorking = nowWorking,
            nextAvailableTime = nextAvailableTime,
            primeRestaurant = primeRestaurant ?: false,
            branchOpenStatus = branchOpenStatus,
            pickupEnabled = pickupEnabled,
            fendevikMoreEnabled = fendevikMoreEnabled,
            deliveryOffer = deliveryOffer?.toDeliveryOffer(),
            minimumOrder = minimumOrder ?: 0.0,
            isLeap = isLeap,
            currency = currency ?: "SAR",
            partnerTypeId = PartnerType.fromId(partnerTypeId ?: PartnerType.Restaurant.id),
            deliveryTypeId = DeliveryType.fromId(deliveryTypeId ?: DeliveryType.Fendevik.id),
        )
    }

    // Uses the same null gate and defaults as toCartRestaurant but also carries logo, shifts and
    // the favourite orders; distance is not required. Favourite orders whose toFavouriteOrder
    // returns null are dropped, so three orders with one unconvertible entry become two. A null
    // favoriteOrders or shifts becomes an empty list.
    fun toFavouriteCartRestaurant(): FavouriteCartRestaurant? {
        if (restaurantId == null) return null
        if (branchId == null) return null
        if (branchName == null) return null
        // isNullOrEmpty treats null and an empty list alike, so cuisines = [] rejects the record
        // just as null does.
        if (cuisines.isNullOrEmpty()) return null
        if (lat == null) return null
        if (lon == null) return null
        if (logo == null) return null
        return FavouriteCartRestaurant(
            restaurantId = restaurantId!!,
            restaurantName = restaurantName ?: "",
            branchId = branchId!!,
            branchName = branchName!!,
            cityName = cityName ?: "",
            cuisines = cuisines ?: listOf(),
            lat = lat!!,
            lon = lon!!,
            scheduleEnabled = scheduleEnabled,
            deliveryType = deliveryType,
            menuClass = menuClass ?: "FENDEVIK",
            thirdPartyBranchId = thirdPartyBranchId ?: "-1",
            orderType = orderType,
            nowWorking = nowWorking,
            nextAvailableTime = nextAvailableTime,
            primeRestaurant = primeRestaurant ?: false,
            branchOpenStatus = branchOpenStatus,
            favoriteOrders = favoriteOrders?.mapNotNull { it.toFavouriteOrder() ?: return@mapNotNull null } ?: listOf(),
            logo = logo!!,
            shifts = shifts?.map { it.toShift() } ?: listOf(),
            currency = currency ?: "SAR",
            pickupEnabled = pickupEnabled,
            fendevikMoreEnabled = fendevikMoreEnabled,
            deliveryOffer = deliveryOffer?.toDeliveryOffer(),
            minimumOrder = minimumOrder ?: 0.0,
            isLeap = isLeap,
            partnerTypeId = PartnerType.fromId(partnerTypeId ?: PartnerType.Restaurant.id),
            deliveryTypeId = DeliveryType.fromId(deliveryTypeId ?: DeliveryType.Fendevik.id),
        )
    }

    // Uses the same gate as the cart mapping plus a required distance, so a branch without
    // distance is left out of the home results. Besides the shared fields, it carries createdDate
    // (empty by default), eta, rating, menuItems, isAvailable and bottomOffers. Any offer whose
    // toOffer returns null is dropped. After construction, some fields are recomputed on the new
    // object.
    fun toHomeRestaurant(): HomeRestaurant? {
        if (restaurantId == null) return null
        if (branchId == null) return null
        if (branchName == null) return null
        if (cuisines.isNullOrEmpty()) return null
        if (lat == null) return null
        if (lon == null) return null
        if (logo == null) return null
        if (distance == null) return null
        return HomeRestaurant(
            restaurantId = restaurantId,
            restaurantName = restaurantName ?: "",
            branchId = branchId,
            branchName = branchName,
            cityName = cityName ?: "",
            cuisines = cuisines ?: listOf(),
            lat = lat,
            lon = lon,
            scheduleEnabled = scheduleEnabled,
            deliveryType = deliveryType,
            menuClass = menuClass ?: "FENDEVIK",
            thirdPartyBranchId = thirdPartyBranchId ?: "-1",
            orderType = orderType,
            nowWorking = nowWorking,
            nextAvailableTime = nextAvailableTime,
            primeRestaurant = primeRestaurant ?: false,
            branchOpenStatus = branchOpenStatus,
            favoriteOrders = favoriteOrders?.mapNotNull { it.toFavouriteOrder() ?: return@mapNotNull null } ?: listOf(),
            logo = logo!!,
            currency = currency ?: "SAR",
            isNewRestaurant = isNewRestaurant,
            createdDate = createdDate ?: "",
            shifts = shifts?.map { it.toShift() } ?: listOf(),
            distance = distance,
            bottomOffers = bottomOffers?.mapNotNull { it.toOffer() ?: return@mapNotNull null } ?: listOf(),
            eta = eta,
            rating = rating,
            menuItems = menuItems,
            pickupEnabled = pickupEnabled,
            fendevikMoreEnabled = fendevikMoreEnabled,
            isAvailable = isAvailable,
            deliveryOffer = deliveryOffer?.toDeliveryOffer(),
            minimumOrder = minimumOrder ?: 0.0,
            isLeap = isLeap,
            partnerTypeId = PartnerType.fromId(partnerTypeId ?: PartnerType.Restaurant.id),
            deliveryTypeId = DeliveryType.fromId(deliveryTypeId ?: DeliveryType.Fendevik.id),
        ).also {
            // The isNewRestaurant value copied from the DTO is replaced by the result of the
            // model's checkIfNewRestaurant, so the flag from the response does not survive this
            // mapping.
            it.isNewRestaurant = it.checkIfNewRestaurant()
            // Keeps at most the first two cuisines, so ["Pizza", "Burgers", "Leap"] becomes
            // ["Pizza", "Burgers"]. isLeap was already taken from the DTO's full list, so in that
            // example it stays true even though "Leap" is no longer in the model's cuisines.
            if (it.cuisines.size > 2) {
                it.cuisines = it.cuisines.subList(0, 2)
            }
            // nowWorking from the response is likewise replaced, by whatever
            // checkIfOpenBasedOnShifts returns. This step runs last, after cuisines has been cut.
            it.nowWorking = it.checkIfOpenBasedOnShifts()
        }
    }

    // Uses the same gate as toHomeRestaurant, distance included, and much of the same field set,
    // but does no post-processing. cuisines keep their full length, and nowWorking and
    // isNewRestaurant stay as received. It omits favourite orders, menuItems and createdDate.
    fun toMenuRestaurant(): MenuRestaurant? {
        if (restaurantId == null) return null
        if (branchId == null) return null
        if (branchName == null) return null
        if (cuisines.isNullOrEmpty()) return null
        if (lat == null) return null
        if (lon == null) return null
        if (logo == null) return null
        if (distance == null) return null
        return MenuRestaurant(
            restaurantId = restaurantId,
            restaurantName = restaurantName ?: "",
            branchId = branchId,
            branchName = branchName,
            cityName = cityName ?: "",
            cuisines = cuisines ?: listOf(),
            lat = lat,
            lon = lon,
            scheduleEnabled = scheduleEnabled,
            deliveryType = deliveryType,
            menuClass = menuClass ?: "FENDEVIK",
            thirdPartyBranchId = thirdPartyBranchId ?: "-1",
            orderType = orderType,
            nowWorking = nowWorking,
            nextAvailableTime = nextAvailableTime,
            primeRestaurant = primeRestaurant ?: false,
            branchOpenStatus = branchOpenStatus,
            logo = logo!!,
            shifts = shifts?.map { it.toShift() } ?: listOf(),
            distance = distance,
            pickupEnabled = pickupEnabled,
            eta = eta,
            bottomOffers = bottomOffers?.mapNotNull { it.toOffer() ?: return@mapNotNull null } ?: listOf(),
            rating = rating,
            isNewRestaurant = isNewRestaurant,
            fendevikMoreEnabled = fendevikMoreEnabled,
            isAvailable = isAvailable,
            currency = currency ?: "SAR",
            deliveryOffer = deliveryOffer?.toDeliveryOffer(),
            minimumOrder = minimumOrder ?: 0.0,
            isLeap= isLeap,
            partnerTypeId = PartnerType.fromId(partnerTypeId ?: PartnerType.Restaurant.id),
            deliveryTypeId = DeliveryType.fromId(deliveryTypeId ?: DeliveryType.Fendevik.id),
        )
    }

    // Named CREATOR so the compiled class exposes a static CREATOR field, which Android's Parcel
    // looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<RestaurantDto> {
        /**
         * Delegates to the Parcel constructor, which consumes exactly the values writeToParcel
         * produced for one instance.
         */
        override fun createFromParcel(parcel: Parcel): RestaurantDto {
            return RestaurantDto(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<RestaurantDto?> {
            return arrayOfNulls(size)
        }
    }
}
