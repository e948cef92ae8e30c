package com.zenrara.core.navigation.navtype

import android.content.Intent
import android.os.Bundle

class IntentNavType(private val stringSerializer: com.ramcosta.composedestinations.navargs.b<*>) : com.ramcosta.composedestinations.navargs.a<Intent?>() {

    override fun h(bundle: Bundle, key: String, value: Intent?) = putIntent(bundle, key, value)

    override fun a(
        bundle: Bundle,
        key: String
    ): Intent? {
        return bundle.getParcelable(key)
    }

    override fun f(value: String): Intent? = if (value == "") null else stringSerializer.b(value) as Intent

    fun putIntent(bundle: Bundle, key: String, value: Intent?) {
        bundle.putParcelable(key, value)
    }
}
