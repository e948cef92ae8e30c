/*
 * Makes a list of missing items travel through an Android Parcel: writeToParcel writes a count and
 * then each item, and CREATOR reads that count to rebuild the same list in the same order.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MissingItemDetail(
    val missingItemListResponse: List<MissingItem>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(missingItemListResponse.size)
        for (item in missingItemListResponse) item.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MissingItemDetail> {
            override fun createFromParcel(parcel: Parcel): MissingItemDetail {
                val count = parcel.readInt()
                // A zero count gives an empty list, and each item must consume exactly its own
                // bytes before the next one is read.
                return MissingItemDetail(List(count) { MissingItem.CREATOR.createFromParcel(parcel) })
            }

            override fun newArray(size: Int): Array<MissingItemDetail?> = arrayOfNulls(size)
        }
    }
}
