/*
 * Wraps a single optional data string, read from the JSON key data by Gson and passed as a
 * Parcelable.
 */
package net.fendevik.core.payment.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ThreeDS(
    @SerializedName("data")
    val data: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(data)

    }

    class ThreeDSCreator : Parcelable.Creator<ThreeDS> {
        override fun createFromParcel(source: Parcel) = source.run {
            // Reads the one string writeToParcel wrote. SamsungPay reaches this through CREATOR
            // only after its presence flag reads 1.
            ThreeDS(readString())
        }

        override fun newArray(size: Int): Array<ThreeDS?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThreeDS> = ThreeDSCreator()
    }
}
