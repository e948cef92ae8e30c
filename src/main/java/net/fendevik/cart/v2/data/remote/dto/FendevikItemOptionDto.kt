/*
 * Maps a parsed item option to FendevikItemOption, or to null when id is absent.
 */
package net.fendevik.cart.v2.data.remote.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.v2.domain.model.FendevikItemOption

data class FendevikItemOptionDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("addedPrice")
    val addedPrice: Double? = null
) {
    fun toFendevikItemOption(): FendevikItemOption? {
        // A missing addedPrice becomes 0.0 and a missing name becomes an empty string.
        return id?.let {
            FendevikItemOption(
                id = it,
                name = name ?: "",
                addedPrice = addedPrice ?: 0.0
            )
        }
    }
}
