package net.fendevik.navtype

import android.os.Bundle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.a
import com.ramcosta.composedestinations.navargs.b
import net.fendevik.resetpassword.domain.model.ResetPasswordArgs

class ResetPasswordArgsNavType(
    private val stringSerializer: b<Parcelable>,
) : a<ResetPasswordArgs?>() {
    override fun h(
        bundle: Bundle,
        key: String,
        value: ResetPasswordArgs?,
    ): Unit = bundle.putResetPasswordArgs(key, value)

    /**
     * Null when the key is absent.
     */
    override fun a(
        bundle: Bundle,
        key: String,
    ): ResetPasswordArgs? = bundle.getParcelable(key)

    override fun f(value: String): ResetPasswordArgs? = if (value == "\u0002null\u0003") {
        null
    } else {
        // Throws ClassCastException if stringSerializer.b returns another type.
        stringSerializer.b(value) as ResetPasswordArgs
    }

    fun Bundle.putResetPasswordArgs(
        key: String,
        value: ResetPasswordArgs?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    /**
     * Null becomes "%02null%03", which f turns back into null after percent-decoding; keep both
     * literals in step.
     */
    fun toRouteString(value: ResetPasswordArgs?): String = if (value == null) {
        "%02null%03"
    } else {
        com.ramcosta.composedestinations.navargs.utils.a.b(stringSerializer.a(value))
    }
}
