package net.fendevik.navtype

import android.os.Bundle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.a
import com.ramcosta.composedestinations.navargs.b
import net.fendevik.primegift.domain.model.PrimePlanInfo

class PrimePlanInfoNavType(
    private val stringSerializer: b<Parcelable>,
) : a<PrimePlanInfo?>() {
    override fun h(
        bundle: Bundle,
        key: String,
        value: PrimePlanInfo?,
    ): Unit = bundle.putPrimePlanInfo(key, value)

    override fun a(
        bundle: Bundle,
        key: String,
    ): PrimePlanInfo? = bundle.getParcelable(key)

    /**
     * Must stay in step with the "%02null%03" literal in toRouteString, which is its
     * percent-encoded form.
     */
    override fun f(value: String): PrimePlanInfo? = if (value == "\u0002null\u0003") {
        null
    } else {
        stringSerializer.b(value) as PrimePlanInfo
    }

    /**
     * Member extension, so it is only callable with this nav type in scope; a null value is stored
     * as null.
     */
    fun Bundle.putPrimePlanInfo(
        key: String,
        value: PrimePlanInfo?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    fun toRouteString(value: PrimePlanInfo?): String = if (value == null) {
        "%02null%03"
    } else {
        com.ramcosta.composedestinations.navargs.utils.a.b(stringSerializer.a(value))
    }
}
