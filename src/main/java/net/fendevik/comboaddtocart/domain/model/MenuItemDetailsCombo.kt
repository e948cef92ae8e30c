/*
 * Holds one menu item's details as Gson decodes them from the JSON keys named in @SerializedName,
 * and passes the item between Android components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel share one hand-written wire format, so both must list the fields in the same
 * order with the same encoding. Strings are written directly. Every other nullable field is a
 * presence int (0 for null, or 1 followed by the value). Each list is a presence int, a count,
 * then each element as written by its own writeToParcel. Adding or reordering a field means
 * changing both sides together.
 */
package net.fendevik.comboaddtocart.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A field missing from the JSON keeps its default here, but a field that is null when written
 * comes back as null rather than as its default.
 */
data class MenuItemDetailsCombo(
    @SerializedName("image") val image: String?= null,
    @SerializedName("minimumQty") val minimumQty: Int?= 0,
    @SerializedName("maximumQty") val maximumQty: Int?= 0,
    @SerializedName("rating") val rating: Double?= 0.0,
    @SerializedName("description") val description: String?= "",
    @SerializedName("hasImage") val hasImage: String?= "",
    @SerializedName("title") val title: String?= "",
    @SerializedName("menuMobileVariant") val menuMobileVariant: ArrayList<MenuItemVariantCombo>?= arrayListOf(),
    @SerializedName("itemId") val itemId: Int?= 0,
    @SerializedName("itemName") val itemName: String?= "",
    @SerializedName("ownrating") val ownrating: Double?= 0.0,
    @SerializedName("choices") val choices: ArrayList<ChoicesCombo>?= arrayListOf(),
    @SerializedName("vote") val vote: Int?= 0,
    @SerializedName("quantity") var quantity: Int?= 0
    ):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemDetailsCombo> = object : Parcelable.Creator<MenuItemDetailsCombo> {
            override fun createFromParcel(source: Parcel): MenuItemDetailsCombo {
                // Each read takes the next value from the parcel, so the order of these arguments
                // is the wire order. For minimumQty = 3 the writer puts 1 then 3, and the reader
                // sees 1, not 0, then reads 3. For null the writer puts only 0, so no value is
                // read.
                return MenuItemDetailsCombo(
                    image = source.readString(),
                    minimumQty = if (source.readInt() == 0) null else source.readInt(),
                    maximumQty = if (source.readInt() == 0) null else source.readInt(),
                    rating = if (source.readInt() == 0) null else source.readDouble(),
                    description = source.readString(),
                    hasImage = source.readString(),
                    title = source.readString(),
                    menuMobileVariant = if (source.readInt() == 0) null else source.readInt().let { count ->
                        ArrayList<MenuItemVariantCombo>(count).apply {
                            // The count read just before tells how many elements follow, and the
                            // ArrayList is created with that capacity.
                            repeat(count) {
                                add(MenuItemVariantCombo.CREATOR.createFromParcel(source))
                            }
                        }
                    },
                    itemId = if (source.readInt() == 0) null else source.readInt(),
                    itemName = source.readString(),
                    ownrating = if (source.readInt() == 0) null else source.readDouble(),
                    choices = if (source.readInt() == 0) null else source.readInt().let { count ->
                        ArrayList<ChoicesCombo>(count).apply {
                            repeat(count) {
                                // parcelableCreator finds ChoicesCombo's Creator from the reified
                                // type, and each element is read back in the order writeToParcel
                                // wrote it.
                                add(parcelableCreator<ChoicesCombo>().createFromParcel(source))
                            }
                        }
                    },
                    vote = if (source.readInt() == 0) null else source.readInt(),
                    quantity = if (source.readInt() == 0) null else source.readInt(),
                )
            }

            override fun newArray(size: Int): Array<MenuItemDetailsCombo?> {
                // Returns a null-filled array of the requested size for the framework to fill.
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The same flags are passed on to every nested list element, so list entries are written with
     * the flags this object received.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        when {
            minimumQty == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(minimumQty)
            }
        }
        when {
            maximumQty == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(maximumQty)
            }
        }
        when {
            rating == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(rating)
            }
        }
        dest.writeString(description)
        dest.writeString(hasImage)
        dest.writeString(title)
        when {
            menuMobileVariant == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(menuMobileVariant.size)
                menuMobileVariant.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        when {
            itemId == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(itemId)
            }
        }
        dest.writeString(itemName)
        when {
            ownrating == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(ownrating)
            }
        }
        when {
            choices == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(choices.size)
                choices.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        when {
            vote == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(vote)
            }
        }
        // quantity is a var, so Kotlin will not smart-cast the property to Int. Copying it into a
        // local lets the non-null branch compile and writes the one value that was checked.
        val quantity = this.quantity
        when {
            quantity == null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(quantity)
            }
        }
    }
}
