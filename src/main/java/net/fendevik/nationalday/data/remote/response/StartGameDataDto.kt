/*
 * Gson response for starting a game, carrying an optional message and boolean status.
 */
package net.fendevik.nationalday.data.remote.response

import com.google.gson.annotations.SerializedName

data class StartGameDataDto(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Boolean? = null,
)
