/*
 * Holds an order option made of an id and two names, and maps it straight to the domain
 * OrderOption with no checks, since all fields are non-null. For Parcel transport it writes the
 * int first and then the two strings, and createFromParcel reads them back in that order.
 */
package net.fendevik.myfavorites.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.fendevik.myfavorites.domain.model.OrderOption

data class OrderOptionDto(
    @SerializedName("id") val id: Int,
    @SerializedName("nameAr") val nameAr: String,
    @SerializedName("nameEn") val nameEn: String
) : Parcelable {

    fun toOrderOption(): OrderOption {
        return OrderOption(
            id,
            nameAr,
            nameEn
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderOptionDto> = object : Parcelable.Creator<OrderOptionDto> {
            override fun createFromParcel(parcel: Parcel): OrderOptionDto {
                return OrderOptionDto(
                    id = parcel.readInt(),
                    nameAr = parcel.readString()!!,
                    nameEn = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<OrderOptionDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(nameAr)
        dest.writeString(nameEn)
    }
}
