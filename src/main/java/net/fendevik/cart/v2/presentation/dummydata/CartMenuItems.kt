/*
 * Holds one cart line (user, quantity, price, selected variant, choices, option values and
 * comments) and makes it Parcelable by hand. writeToParcel and the parcel constructor must keep
 * exactly the same field order, because a Parcel has no field names. Each nullable object is
 * preceded by a 0/1 presence flag, and each list by its size.
 */
package net.fendevik.cart.v2.presentation.dummydata

import android.os.Parcel
import android.os.Parcelable

data class CartMenuItems(
    var userName: String? = "",
    var userId: Int = 0,
    var quantity: Int = 1,
    val price: Double? = 0.0,
    val currency: String? = "",
    val menuItemDetails: MenuItemDetails? = null,
    val selectedMenuItemVariant: MenuItemVariant? = null,
    val selectedMenuItemChoice: List<MenuItemChoice> = emptyList(),
    val selectedVariantOptionValue: List<VariantMenuOptionValue> = emptyList(),
    private val comment: String? = "",
    var userCartComment: String? = "",
) : Parcelable {
    /**
     * Reads fields back in writeToParcel's order. A stored size of 0 gives the empty range 1..0,
     * so the list comes back empty, while a size of 2 reads exactly two items.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MenuItemDetails.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else MenuItemVariant.createFromParcel(parcel),

        parcel.readInt().let { size ->
            (1..size).map { MenuItemChoice.createFromParcel(parcel) }
        },
        parcel.readInt().let { size ->
            (1..size).map { VariantMenuOptionValue.createFromParcel(parcel) }
        },
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeInt(userId)
        parcel.writeInt(quantity)
        // For a price of 12.5 this writes 1 and then 12.5. A null price writes only 0, so the
        // reader must skip readDouble.
        parcel.writeInt(if (price == null) 0 else 1)
        price?.let { parcel.writeDouble(it) }
        parcel.writeString(currency)
        parcel.writeInt(if (menuItemDetails == null) 0 else 1)
        menuItemDetails?.writeToParcel(parcel, flags)

        parcel.writeInt(if (selectedMenuItemVariant == null) 0 else 1)
        selectedMenuItemVariant?.writeToParcel(parcel, flags)

        parcel.writeInt(selectedMenuItemChoice.size)
        selectedMenuItemChoice.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(selectedVariantOptionValue.size)
        selectedVariantOptionValue.forEach { it.writeToParcel(parcel, flags) }
        // The private comment is written too, so it survives the round trip even though the class
        // exposes no getter for it.
        parcel.writeString(comment)
        parcel.writeString(userCartComment)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it as the static creator field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CartMenuItems> {
        override fun createFromParcel(parcel: Parcel): CartMenuItems {
            return CartMenuItems(parcel)
        }

        override fun newArray(size: Int): Array<CartMenuItems?> {
            return arrayOfNulls(size)
        }
    }
}
