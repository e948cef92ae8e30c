/*
 * Maps a Gson-parsed choice record to a domain FavoriteChoice, or to null when the record has no
 * id.
 */
package net.fendevik.cart.v2.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.v2.domain.model.FavoriteChoice

data class ChoiceDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
) {
    fun toChoice(): FavoriteChoice? {
        // A null name becomes an empty string.
        return id?.let {
            FavoriteChoice(
                id = it,
                name = name ?: ""
            )
        }
    }
}
