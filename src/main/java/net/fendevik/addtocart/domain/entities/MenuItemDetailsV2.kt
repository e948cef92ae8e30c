/*
 * Holds the details of one menu item, deserialized by Gson and passed between Android components
 * as a Parcelable; these details include nested choices, an optional Umc and a fendevik list of
 * JahazMenu. writeToParcel writes the fields in declaration order and puts a presence flag before
 * each nullable non-string value. The Parcel constructor reads them back in the same order. Nested
 * objects are handled by their own writeToParcel and CREATOR, so their layouts must also stay
 * paired. Strings go through writeString and readString with no flag, because those calls carry
 * null themselves.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MenuItemDetailsV2(
    @SerializedName("itemId")
    val itemId: String? = "",
    @SerializedName("itemName")
    val itemName: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = "",
    @SerializedName("rating")
    val rating: Int? = 0,
    @SerializedName("vote")
    val vote: Int? = 0,
    @SerializedName("ownRating")
    val ownRating: Int? = 0,
    @SerializedName("choices")
    val choices: ArrayList<Choice>? = ArrayList(),
    @SerializedName("umc")
    val umc: Umc? = null,
    @SerializedName("fendevik")
    val fendevik: ArrayList<JahazMenu>? = ArrayList(),
    @SerializedName("hasImage")
    val hasImage: Boolean? = false,
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("price")
    var price: Double? = 0.0,
    @SerializedName("currency")
    var currency: String? = "",
    @SerializedName("restaurantId")
    var restaurantId: Int? = 0,
    @SerializedName("restaurantName")
    var restaurantName: String? = ""
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // The count written before the elements tells how many Choice entries follow. For a
            // list of two, the stream holds 1, 2 and then two Choice payloads. An empty list
            // writes 1, 0 and comes back as an empty list, which stays distinct from null.
            val size = parcel.readInt()
            ArrayList<Choice>(size).apply {
                repeat(size) { add(Choice.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else Umc.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<JahazMenu>(size).apply {
                // Each element takes its own bytes from the shared parcel, so any mismatch in
                // JahazMenu's layout shifts every later field.
                repeat(size) { add(JahazMenu.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * Any change to the field order or flag use here must be mirrored in the Parcel constructor,
     * or later fields decode from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(itemName)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(imageUrl)
        // Copying the property into a local lets the null check smart-cast it to a non-null Int
        // for writeInt.
        val rating = rating
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }
        val vote = vote
        if (vote == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vote)
        }
        val ownRating = ownRating
        if (ownRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ownRating)
        }
        val choices = choices
        if (choices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(choices.size)
            for (choice in choices) {
                choice.writeToParcel(parcel, flags)
            }
        }
        val umc = umc
        if (umc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            umc.writeToParcel(parcel, flags)
        }
        val fendevik = fendevik
        if (fendevik == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fendevik.size)
            for (menu in fendevik) {
                menu.writeToParcel(parcel, flags)
            }
        }
        val hasImage = hasImage
        if (hasImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as 1 or 0 after its presence flag, and reading treats any
            // nonzero value as true.
            parcel.writeInt(if (hasImage) 1 else 0)
        }
        parcel.writeString(description)
        val price = price
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // price and restaurantId are var, so the local copies also make sure the value checked
            // for null is the same value that gets written.
            parcel.writeDouble(price)
        }
        parcel.writeString(currency)
        val restaurantId = restaurantId
        if (restaurantId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(restaurantId)
        }
        parcel.writeString(restaurantName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuItemDetailsV2> {
            override fun createFromParcel(parcel: Parcel): MenuItemDetailsV2 {
                return MenuItemDetailsV2(parcel)
            }

            override fun newArray(size: Int): Array<MenuItemDetailsV2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
