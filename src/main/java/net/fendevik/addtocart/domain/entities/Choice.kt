/*
 * A selectable choice with calories, id and name, mapped from JSON keys by Gson and parceled as
 * flagged calories, flagged id, then name. The defaults 0.0, 0 and "" apply only at construction.
 * A null written to a parcel is read back as null.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Choice(
    @SerializedName("calories")
    val calories: Double? = 0.0,
    @SerializedName("choiceId")
    val choiceId: Int? = 0,
    @SerializedName("choiceName")
    val choiceName: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Through apply, dest becomes the receiver, so the bare writeInt, writeDouble and
        // writeString calls all go to the parcel.
        dest.apply {
            if (calories == null)
                writeInt(0)
            else {
                writeInt(1)
                writeDouble(calories)
            }
            if (choiceId == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(choiceId)
            }
            writeString(choiceName)
        }
    }

    class ChoiceCreator : Parcelable.Creator<Choice> {
        override fun createFromParcel(parcel: Parcel): Choice {
            // Reads must mirror writeToParcel exactly: flag and calories, flag and id, then name.
            return Choice(
                calories = if (parcel.readInt() == 0) null else parcel.readDouble(),
                choiceId = if (parcel.readInt() == 0) null else parcel.readInt(),
                choiceName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Choice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Choice> = ChoiceCreator()
    }
}
