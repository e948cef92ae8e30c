/*
 * A Parcelable holder for a single shorts id. Only shortsId is written to the parcel.
 */
package cloud.ixmerio.sdk.shorts

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IxmeRioShortformIdData(val shortsId: String) :
    Parcelable {
    /**
     * payload is not parceled, so a copy read back from a Parcel has a null payload.
     */
    var payload: Map<String, Any>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shortsId)
    }

    internal class ParcelCreator : Parcelable.Creator<IxmeRioShortformIdData> {
        override fun createFromParcel(
            parcel: Parcel
        ): IxmeRioShortformIdData {
            // readString is non-null here because writeToParcel always writes the non-null
            // shortsId first.
            return IxmeRioShortformIdData(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IxmeRioShortformIdData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxmeRioShortformIdData> = ParcelCreator()
    }
}
