package net.fendevik.navtype

import android.os.Bundle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.a
import com.ramcosta.composedestinations.navargs.b
import net.fendevik.menu.domain.model.MenuRestaurant

/**
 * Carries a nullable MenuRestaurant as a Parcelable in a Bundle and as a string in a route.
 */
class MenuRestaurantNavType(
    private val stringSerializer: b<Parcelable>,
) : a<MenuRestaurant?>() {
    override fun h(
        bundle: Bundle,
        key: String,
        value: MenuRestaurant?,
    ): Unit = bundle.putMenuRestaurant(key, value)

    override fun a(
        bundle: Bundle,
        key: String,
    ): MenuRestaurant? = bundle.getParcelable(key)

    /**
     * "%02null%03" from toRouteString percent-decodes to this marker, so null survives the round
     * trip.
     */
    override fun f(value: String): MenuRestaurant? = if (value == "\u0002null\u0003") {
        null
    } else {
        stringSerializer.b(value) as MenuRestaurant
    }

    fun Bundle.putMenuRestaurant(
        key: String,
        value: MenuRestaurant?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    fun toRouteString(value: MenuRestaurant?): String = if (value == null) {
        "%02null%03"
    } else {
        com.ramcosta.composedestinations.navargs.utils.a.b(stringSerializer.a(value))
    }
}
