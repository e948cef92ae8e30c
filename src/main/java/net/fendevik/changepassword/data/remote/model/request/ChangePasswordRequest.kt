/*
 * Holds the change-password payload. Gson writes each private field under its SerializedName key,
 * so renaming a property keeps the JSON keys.
 */
package net.fendevik.changepassword.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("token")
    private val token: String,
    @SerializedName("userId")
    private var userId: String,
    @SerializedName("oldPassword")
    private val oldPassword: String,
    @SerializedName("password")
    private val password: String
)
