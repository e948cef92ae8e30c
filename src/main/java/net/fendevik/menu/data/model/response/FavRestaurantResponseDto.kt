/*
 * Holds a favourite-restaurant reply that Gson parses with optional ids, and maps it to the domain
 * FavRestaurantResponse.
 */
package net.fendevik.menu.data.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.menu.domain.model.FavRestaurantResponse

@Parcelize
data class FavRestaurantResponseDto(
    @SerializedName("restaurantId")
    val restaurantId: Int? = null,
    @SerializedName("userId")
    val userId: Int? = null,
) : Parcelable {

    fun toFavRestaurantResponse() : FavRestaurantResponse {
        // If either id is missing, the mapping stops with a MappingException instead of building a
        // partial domain object.
        if (restaurantId == null) throw MappingException("")
        if (userId == null) throw MappingException("")
        return FavRestaurantResponse(
            restaurantId,
            userId
        )
    }
}
