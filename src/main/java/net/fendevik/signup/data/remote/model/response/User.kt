/*
 * Holds the user that Gson parses from the sign-up response; the name fields and imei may be null.
 */
package net.fendevik.signup.data.remote.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation, so a User can be passed in a Bundle or
 * Intent.
 */
@Parcelize
data class User(
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("imei")
    val imei: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("username")
    val username: String?
) : Parcelable
