/*
 * Carries auth tokens, user and guest ids, access key, utm fields, anonId and ceId as nullable
 * strings, and lets the record travel through an Android Parcel. IxmeRioCommon holds one instance
 * and replaces it via copy on each change.
 */
package cloud.ixmerio.sdk.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * JvmField exposes the vars to Java callers as plain fields.
 */
@Keep
data class IxmeRioCommonAuth(
    @JvmField var userJWT: String? = null,
    @JvmField var generatedJWT: String? = null,
    @JvmField var userId: String? = null,
    @JvmField var guestUid: String? = null,
    @JvmField var accessKey: String? = null,
    @JvmField var utmSource: String? = null,
    @JvmField var utmMedium: String? = null,
    @JvmField var utmCampaign: String? = null,
    @JvmField var utmContent: String? = null,
    @JvmField var anonId: String? = null,
    @JvmField var ceId: String? = null
) : Parcelable {

    /**
     * Writes all 11 fields in constructor order; createFromParcel reads them back by position, so
     * a new field must be added at the same place in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userJWT)
        parcel.writeString(generatedJWT)
        parcel.writeString(userId)
        parcel.writeString(guestUid)
        parcel.writeString(accessKey)
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmCampaign)
        parcel.writeString(utmContent)
        parcel.writeString(anonId)
        parcel.writeString(ceId)
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IxmeRioCommonAuth> {
        override fun createFromParcel(parcel: Parcel): IxmeRioCommonAuth {
            return IxmeRioCommonAuth(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Arrays start filled with null for the Parcel framework to populate.
         */
        override fun newArray(size: Int): Array<IxmeRioCommonAuth?> {
            return arrayOfNulls(size)
        }
    }
}
