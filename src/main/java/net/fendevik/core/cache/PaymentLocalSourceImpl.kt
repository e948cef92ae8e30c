/*
 * Declares an internal PaymentSource holding a Preferences DataStore, an I/O dispatcher and a Json
 * instance that is visible across the module; it has an empty body, so its behaviour comes from
 * PaymentSource.
 */
package net.fendevik.core.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.source.payment.PaymentSource

internal class PaymentLocalSourceImpl(
    private val dataStore: DataStore<Preferences>,
    internal val json: Json,
    private val ioDispatcher: CoroutineDispatcher
) : PaymentSource {
}
