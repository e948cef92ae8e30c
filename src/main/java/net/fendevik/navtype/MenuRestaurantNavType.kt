/*
 * Lets a nullable MenuRestaurant travel as a navigation argument. put and get keep it as a
 * Parcelable in a Bundle or SavedStateHandle, while serializeValue and parseValue turn it into
 * route text through the injected serializer.
 */
package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.menu.domain.model.MenuRestaurant

class MenuRestaurantNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<MenuRestaurant?>() {
    override fun put(
        bundle: Bundle,
        key: String,
        value: MenuRestaurant?,
    ): Unit = bundle.putMenuRestaurant(key, value)

    override fun get(
        bundle: Bundle,
        key: String,
    ): MenuRestaurant? = bundle.getParcelable(key)

    /**
     * The null marker maps back to null. Any other text goes to the serializer, and the cast
     * throws if the serializer yields another type.
     */
    override fun parseValue(value: String): MenuRestaurant? = if (value == "\u0002null\u0003") {
        null
    } else {
        stringSerializer.fromRouteString(value) as MenuRestaurant
    }

    fun Bundle.putMenuRestaurant(
        key: String,
        value: MenuRestaurant?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    /**
     * Null is written as a marker that is already escaped, so it skips encodeForRoute; real values
     * are serialized first and then escaped.
     */
    override fun serializeValue(value: MenuRestaurant?): String = if (value == null) {
        "%02null%03"
    } else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): MenuRestaurant? = savedStateHandle.get(key)
}
