package net.fendevik.cart.v2.presentation.dummydata

import android.os.Parcel
import android.os.Parcelable

data class MenuItemDetails(
    var itemId: Int = 0,
    val itemIdString: String = "",
    var itemName: String? = null,
    val hasImage: String? = null,
    val title: Int = 0,
    val Shawermer_title: String? = null,
    val image: String? = null,
    val rating: String? = null,
    val vote: String? = null,
    val ownrating: String? = null,
    val description: String? = null,
    val Shawermer_size: String? = null,
    val itemPrice: Double = 0.0,
    val totalPrice: Double = 0.0,
) : Parcelable {
    override fun describeContents(): Int = 0

    /*
     Writes the fields in the order DetailsParcelCreator reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(itemId)
        writeString(itemIdString)
        writeString(itemName)
        writeString(hasImage)
        writeInt(title)
        writeString(Shawermer_title)
        writeString(image)

        writeString(rating)
        writeString(vote)
        writeString(ownrating)
        writeString(description)
        writeString(Shawermer_size)
        writeDouble(itemPrice)
        writeDouble(totalPrice)
    }

    /**
     * Creates MenuItemDetails instances from a Parcel.
     */
    class DetailsParcelCreator : Parcelable.Creator<MenuItemDetails> {

        override fun createFromParcel(parcel: Parcel): MenuItemDetails =
            parcel.run {
                // Arguments are evaluated top to bottom, so this list must keep the writer's
                // sequence: Int, three Strings, Int, seven Strings, two Doubles.
                MenuItemDetails(
                    itemId = readInt(),
                    itemIdString = readString()!!,
                    itemName = readString(),
                    hasImage = readString(),
                    title = readInt(),
                    Shawermer_title = readString(),
                    image = readString(),
                    rating = readString(),
                    vote = readString(),
                    ownrating = readString(),
                    description = readString(),
                    Shawermer_size = readString(),
                    itemPrice = readDouble(),
                    totalPrice = readDouble()
                )
            }

        override fun newArray(size: Int): Array<MenuItemDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        /*
          The Parcelable.Creator class allows you to create a copy of a Parcelable object. It has
          methods for generating one and multiple objects. Without it, there will be no way to
          create a Parcelable object.
         */
        val CREATOR: Parcelable.Creator<MenuItemDetails> = DetailsParcelCreator()
    }
}
