/*
 * Holds a partner's name and phone from a Gson-parsed response as a Parcelable. Each field stays
 * null when the response omits it.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Suppress("PropertyName")
@Parcelize
data class PartnerContactInfoDto(
    @SerializedName("partnerName")
    val partnerName: String? = null,
    @SerializedName("partnerPhone")
    val partnerPhone: String? = null
) : Parcelable
