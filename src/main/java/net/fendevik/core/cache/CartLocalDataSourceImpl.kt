/*
 * Cart source implementation that keeps a preferences DataStore and a coroutine dispatcher as
 * private constructor properties.
 */
package net.fendevik.core.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.cart.CartSource

internal class CartLocalDataSourceImpl(
    private val dataStore: DataStore<Preferences>,
    private val ioDispatcher: CoroutineDispatcher,
) : CartSource {

}
