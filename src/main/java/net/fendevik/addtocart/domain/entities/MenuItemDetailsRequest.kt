/*
 * Carries the identifiers and options for a menu-item details request, mapped to JSON keys through
 * Gson's SerializedName, and passable between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor form a pair, so the constructor must read the fields in exactly the
 * order and types they are written.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MenuItemDetailsRequest(
    @SerializedName("itemId")
    val itemId: String,
    @SerializedName("restaurantId")
    val restaurantId: Int,
    @SerializedName("branchId")
    val branchId: String,
    @SerializedName("menuClass")
    val menuClass: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("isCombo")
    val isCombo: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("version")
    val version: Int
) : Parcelable {
    /**
     * Every string is read with !!, so a parcel holding a null string in any of these positions
     * throws instead of building a request.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeInt(restaurantId)
        parcel.writeString(branchId)
        parcel.writeString(menuClass)
        parcel.writeString(language)
        parcel.writeString(isCombo)
        parcel.writeString(userId)
        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for it when unparceling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuItemDetailsRequest> {
            override fun createFromParcel(parcel: Parcel): MenuItemDetailsRequest {
                return MenuItemDetailsRequest(parcel)
            }

            override fun newArray(size: Int): Array<MenuItemDetailsRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
