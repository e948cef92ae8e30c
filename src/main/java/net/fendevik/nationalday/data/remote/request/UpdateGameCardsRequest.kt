/*
 * Gson request body that sends a card id together with a key.
 */
package net.fendevik.nationalday.data.remote.request

import com.google.gson.annotations.SerializedName

data class UpdateGameCardsRequest(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("key")
    val key: String,
)
