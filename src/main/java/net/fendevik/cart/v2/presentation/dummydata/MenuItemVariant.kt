/*
 * Holds one menu item variant (ids, descriptive strings, calories and currency) so it can be
 * passed between Android components as a Parcel. writeToParcel writes the fields in declaration
 * order, and createFromParcel reads them back in the same order through the constructor. Adding,
 * removing or reordering a field on one side without the other shifts every later value.
 */
package net.fendevik.cart.v2.presentation.dummydata

import android.os.Parcel
import android.os.Parcelable

data class MenuItemVariant(
    var variantid: Int = 0,
    var varianttypeid: Int = 0,
    val varianttypedesc: String? = null,
    var packagecode: String? = null,
    var packageonly: String? = null,
    var price: String? = null,
    var sizeid: String? = null,
    var parentvariantid: String? = null,
    val sizedesc: String? = null,
    var packagename: String? = null,
    var preparetime: String? = null,
    val calories: Float = 0f,
    var currency: String? = null
) : Parcelable {

    /**
     * The order is two ints, then nine strings, then calories as the only float, then currency;
     * each read in createFromParcel must match this type and position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(variantid)
        parcel.writeInt(varianttypeid)
        parcel.writeString(varianttypedesc)
        parcel.writeString(packagecode)
        parcel.writeString(packageonly)
        parcel.writeString(price)
        parcel.writeString(sizeid)
        parcel.writeString(parentvariantid)
        parcel.writeString(sizedesc)
        parcel.writeString(packagename)
        parcel.writeString(preparetime)
        parcel.writeFloat(calories)
        parcel.writeString(currency)

    }

    /**
     * Returns 0 because every field is an int, string or float and none is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field with that name to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<MenuItemVariant> {
        override fun createFromParcel(parcel: Parcel): MenuItemVariant {
            // Arguments are positional, so they fill variantid through currency in constructor
            // order.
            return MenuItemVariant(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MenuItemVariant?> {
            return arrayOfNulls(size)
        }
    }
}
