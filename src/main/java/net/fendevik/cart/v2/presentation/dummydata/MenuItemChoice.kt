package net.fendevik.cart.v2.presentation.dummydata

import android.os.Parcel
import android.os.Parcelable

data class MenuItemChoice(
    var choiceId: Int = 0,
    val choiceName: String? = null,
    val choiceNameAr: String? = null,
    val calories: Float = 0F,
) : Parcelable {
    override fun describeContents(): Int = 0

    /*
     Writes the fields in the order ChoiceParcelCreator reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(choiceId)
        writeString(choiceName)
        writeString(choiceNameAr)
        writeFloat(calories)
    }

    /**
     * Creates MenuItemChoice instances from a Parcel.
     */
    class ChoiceParcelCreator : Parcelable.Creator<MenuItemChoice> {

        override fun createFromParcel(parcel: Parcel): MenuItemChoice =
            parcel.run {
                // Named arguments are still evaluated in the order written, so each read takes the
                // next value. Reordering these lines would swap fields even though the names still
                // match.
                MenuItemChoice(
                    choiceId = readInt(),
                    choiceName = readString(),
                    choiceNameAr = readString(),
                    calories =readFloat()
                )
            }

        override fun newArray(size: Int): Array<MenuItemChoice?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        /*
          The Parcelable.Creator class allows you to create a copy of a Parcelable object. It has
          methods for generating one and multiple objects. Without it, there will be no way to
          create a Parcelable object.
         */
        val CREATOR: Parcelable.Creator<MenuItemChoice> = ChoiceParcelCreator()
    }
}
