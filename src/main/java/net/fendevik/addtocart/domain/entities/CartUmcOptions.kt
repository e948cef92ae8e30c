/*
 * Describes one selected option with id, name, price, calories and quantity. The SerializedName
 * annotations fix the JSON keys Gson uses, and the class also parcels itself. The two strings go
 * first, then price, calories and quantity, each preceded by a presence flag. The reader follows
 * the same order.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CartUmcOptions(

    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("price")
    var price: Double?,
    @SerializedName("calories")
    var calories: Double?,
    @SerializedName("quantity")
    var quantity: Int? = 1,

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)

        if (price == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(price!!)
        }

        if (calories == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(calories!!)
        }

        // Only the flag marks absence, so a quantity of 0 round-trips as 0 and does not become
        // null.
        if (quantity == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(quantity!!)
        }
    }

    class CartUmcOptionsCreator : Parcelable.Creator<CartUmcOptions> {
        override fun createFromParcel(parcel: Parcel): CartUmcOptions {
            return CartUmcOptions(
                id = parcel.readString(),
                name = parcel.readString(),
                price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                calories = if (parcel.readInt() == 0) null else parcel.readDouble(),
                quantity = if (parcel.readInt() == 0) null else parcel.readInt()
            )

        }

        override fun newArray(size: Int): Array<CartUmcOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartUmcOptions> = CartUmcOptionsCreator()
    }
}
