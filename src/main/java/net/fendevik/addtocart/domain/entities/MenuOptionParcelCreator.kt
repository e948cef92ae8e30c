/*
 * Rebuilds a MenuOption from a Parcel filled by MenuOption.writeToParcel.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

class MenuOptionParcelCreator : Parcelable.Creator<MenuOption> {
    override fun createFromParcel(parcel: Parcel): MenuOption {
        // Kotlin evaluates arguments left to right, so the reads happen in constructor order and
        // match the writer. Each flagged field reads a 0/1 flag first and reads a value only when
        // the flag is 1. Option values are read as a count followed by that many OptionValue
        // entries.
        return MenuOption(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else ArrayList<OptionValue>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    val optionValue = OptionValue.CREATOR.createFromParcel(parcel)
                    add(optionValue)
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()
        )
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<MenuOption?> {
        return arrayOfNulls(size)
    }
}
