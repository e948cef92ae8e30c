/*
 * Adapts an optional Intent to a navigation argument. Bundles and SavedStateHandle hold the Intent
 * directly as a Parcelable. Only the route form goes through the injected serializer,
 * percent-encoded, with null written as a marker.
 */
package com.zenrara.core.navigation.navtype

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

val intentNavType = IntentNavType(DefaultParcelableNavTypeSerializer(Intent::class.java))

/**
 * The serializer is wildcard-typed and cast to Intent in parseValue and serializeValue, so it must
 * produce and accept Intent or those casts throw. intentNavType supplies the Parcelable serializer
 * for Intent.
 */
class IntentNavType(private val stringSerializer: DestinationsNavTypeSerializer<*>) : DestinationsNavType<Intent?>() {

    override fun put(bundle: Bundle, key: String, value: Intent?) = putIntent(bundle, key, value)

    override fun get(
        bundle: Bundle,
        key: String
    ): Intent? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): Intent? = if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as Intent

    override fun get(savedStateHandle: SavedStateHandle, key: String): Intent? = savedStateHandle.get<Intent>(key)

    override fun serializeValue(value: Intent?): String =
        if (value == null) "%02null%03" else encodeForRoute((stringSerializer as DestinationsNavTypeSerializer<Intent>).toRouteString(value))

    fun putIntent(bundle: Bundle, key: String, value: Intent?) {
        bundle.putParcelable(key, value)
    }
}
