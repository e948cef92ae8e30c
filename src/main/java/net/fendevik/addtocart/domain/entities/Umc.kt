/*
 * Holds one menu item's price, calories, modifier set, text fields, size and combo lists and
 * ratings, which Gson fills from JSON through the serialized names. It is also a Parcelable, so it
 * can pass between Android components. writeToParcel writes every field in a fixed order, putting
 * a 0 or 1 marker before each nullable number and before the modifier set. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two sequences
 * must stay aligned field by field.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Umc(
    @SerializedName("price")
    var price: Double? = 0.0,
    @SerializedName("calories")
    var calories: Double? = 0.0,
    @SerializedName("modifiers")
    var modifiers: MutableSet<UmcModifiers>? = mutableSetOf<UmcModifiers>(),
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("rating")
    var rating: Double? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("hasImage")
    var hasImage: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("itemId")
    var itemId: String? = null,
    @SerializedName("itemName")
    var itemName: String? = null,
    @SerializedName("size")
    var size: ArrayList<String> = ArrayList(),
    @SerializedName("comboList")
    var comboList: ArrayList<String> = ArrayList(),

    @SerializedName("ownrating")
    var ownrating: Int? = null,
    @SerializedName("vote")
    var vote: Int? = null


) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Umc> = object : Parcelable.Creator<Umc> {
            override fun createFromParcel(source: Parcel): Umc = Umc(source)

            override fun newArray(size: Int): Array<Umc?> = arrayOfNulls(size)
        }
    }

    /**
     * Arguments follow constructor order, which matches writeToParcel's order; for each nullable
     * value a marker int of 0 means null and nothing more is read. For example, a null price
     * writes only 0, so no double is consumed before calories.
     */
    private constructor(source: Parcel) : this(
        source.readInt().let { if (it == 0) null else source.readDouble() },
        source.readInt().let { if (it == 0) null else source.readDouble() },
        source.readInt().let {
            if (it == 0) null else {
                // The count written just after the marker tells how many UmcModifiers records
                // follow.
                val count = source.readInt()
                // A LinkedHashSet keeps the modifiers in the order they were written.
                LinkedHashSet<UmcModifiers>(count).apply {
                    for (i in 0 until count) {
                        add(UmcModifiers.CREATOR.createFromParcel(source))
                    }
                }
            }
        },
        source.readString(),
        source.readInt().let { if (it == 0) null else source.readDouble() },
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArrayList()!!,
        source.createStringArrayList()!!,
        source.readInt().let { if (it == 0) null else source.readInt() },
        source.readInt().let { if (it == 0) null else source.readInt() }
    )

    /**
     * Returning 0 declares that no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price!!)
        }
        if (calories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(calories!!)
        }
        if (modifiers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reading constructor knows how many elements to read back.
            dest.writeInt(modifiers!!.size)
            for (modifier in modifiers!!) {
                modifier.writeToParcel(dest, flags)
            }
        }
        dest.writeString(image)
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rating!!)
        }
        dest.writeString(description)
        dest.writeString(hasImage)
        dest.writeString(title)
        dest.writeString(itemId)
        dest.writeString(itemName)
        // size and comboList are non-null, so the reader's non-null assertions on
        // createStringArrayList hold for parcels written here.
        dest.writeStringList(size)
        dest.writeStringList(comboList)

        // The Int fields use the same marker scheme, but their values are written with writeInt
        // instead of writeDouble.
        if (ownrating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ownrating!!)
        }
        if (vote == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vote!!)
        }
    }
}
