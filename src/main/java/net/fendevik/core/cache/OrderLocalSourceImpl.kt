/*
 * Declares an internal OrderSource built on a Preferences DataStore and an I/O dispatcher; it adds
 * no members, so all its behaviour comes from OrderSource itself.
 */
package net.fendevik.core.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.order.OrderSource

internal class OrderLocalSourceImpl(
    private val dataStore: DataStore<Preferences>,
    private val ioDispatcher: CoroutineDispatcher
) : OrderSource
