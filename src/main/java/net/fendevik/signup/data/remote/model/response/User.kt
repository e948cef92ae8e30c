package net.fendevik.signup.data.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * imei, name and username are declared nullable, so callers must handle them being absent.
 */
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
)
