/*
 * Holds a delivery address as Gson deserializes it through the SerializedName keys, and passes it
 * between Android components as a Parcelable. writeToParcel and the CREATOR companion must agree
 * on field order, because the twelve nullable strings are written and read back by position.
 */
package net.fendevik.address.data.remote.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is mutable, nullable and defaults to null, so Gson leaves absent keys null; the JSON
 * keys lat and lon fill latitude and longitude.
 */
data class Address(
    @field:SerializedName("addressId") var addressId: String? = null,
    @field:SerializedName("name") var name: String? = null,
    @field:SerializedName("address") var address: String? = null,
    @field:SerializedName("address2") var address2: String? = null,
    @field:SerializedName("landMark") var landMark: String? = null,
    @field:SerializedName("city") var city: String? = null,
    @field:SerializedName("pin") var pin: String? = null,
    @field:SerializedName("lat") var latitude: String? = null,
    @field:SerializedName("lon") var longitude: String? = null,
    @field:SerializedName("userId") var userId: String? = null,
    @field:SerializedName("phone") var phone: String? = null,
    @field:SerializedName("email") var email: String? = null
) : Parcelable {

    /**
     * Uses none of the receiver's state: it returns a new Address with only phone and coordinates
     * set and every other field null.
     */
    fun fromLatLongMobile(
        latitude: String,
        longitude: String,
        phone: String,
    ) =
        Address(
            phone = phone,
            latitude = latitude,
            longitude = longitude
        )

    override fun toString(): String {
        return "Address{" +
                "addressId='" + addressId + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", address2='" + address2 + '\'' +
                ", landMark='" + landMark + '\'' +
                ", city='" + city + '\'' +
                ", pin='" + pin + '\'' +
                ", lat='" + latitude + '\'' +
                ", lon='" + longitude + '\'' +
                ", userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                '}'
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is unused; writeString accepts null, so a missing field comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressId)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(address2)
        dest.writeString(landMark)
        dest.writeString(city)
        dest.writeString(pin)
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeString(userId)
        dest.writeString(phone)
        dest.writeString(email)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            // The twelve reads fill the constructor from addressId to email, so reordering the
            // constructor's parameters would scramble the round trip.
            return Address(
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
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
