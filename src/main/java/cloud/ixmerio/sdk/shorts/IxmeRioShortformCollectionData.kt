/*
 * Describes which shorts collection to load, by id, tags, brands or SKUs, and carries it between
 * Android components as a Parcelable. The CREATOR reads fields in exactly the order writeToParcel
 * writes them, so the two must change together. toRequest copies the filter fields into a network
 * request.
 */
package cloud.ixmerio.sdk.shorts

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.request.IxmeRioShortformCollectionRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformTagSearchOperator

@Keep
data class IxmeRioShortformCollectionData(
    var shortsId: String? = null,
    var shortsCollectionId: String? = null,
    var tags: List<String>? = null,
    var tagSearchOperator: IxmeRioShortformTagSearchOperator? = null,
    var brands : List<String>? = null,
    var skus : List<String>? = null,
    var shuffle : Boolean = false,
    var referrer : String? = null
) : Parcelable {

    /**
     * Declared in the body, so it is never parcelled, is left out of equals, hashCode and copy,
     * and is null after unparcelling.
     */
    var handler: IxmeRioShortformHandler? = null

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IxmeRioShortformCollectionData> = CollectionDataCreator()
    }

    class CollectionDataCreator : Parcelable.Creator<IxmeRioShortformCollectionData> {
        /**
         * A 0 flag means no operator; otherwise the enum name follows, and valueOf throws for an
         * unknown name. Any non-zero int restores shuffle as true.
         */
        override fun createFromParcel(parcel: Parcel) = IxmeRioShortformCollectionData(
            shortsId = parcel.readString(),
            shortsCollectionId = parcel.readString(),
            tags = parcel.createStringArrayList(),
            tagSearchOperator = if (parcel.readInt() == 0) null else IxmeRioShortformTagSearchOperator.valueOf(parcel.readString()!!),
            brands = parcel.createStringArrayList(),
            skus = parcel.createStringArrayList(),
            shuffle = parcel.readInt() != 0,
            referrer = parcel.readString()
        )
        override fun newArray(size: Int): Array<IxmeRioShortformCollectionData?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Referrer and handler are not carried into the request.
     */
    internal fun toRequest() = IxmeRioShortformCollectionRequest(
        shortsId = shortsId,
        shortsCollectionId = shortsCollectionId,
        tags = tags,
        tagSearchOperator = tagSearchOperator,
        brands = brands,
        skus = skus,
        shuffle = shuffle,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shortsId)
        parcel.writeString(shortsCollectionId)
        parcel.writeStringList(tags)
        // The 0 or 1 flag tells the reader whether a name string follows.
        if (tagSearchOperator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tagSearchOperator!!.name)
        }
        parcel.writeStringList(brands)
        parcel.writeStringList(skus)
        // Written as 1 or 0.
        parcel.writeInt(if (shuffle) 1 else 0)
        parcel.writeString(referrer)
    }

}
