/*
 * Writes one card into the preferences. It encodes entry as a JSON string using the store's json
 * instance and stores the result under the order card key, replacing any earlier value.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import net.fendevik.core.cache.data.local.data.MadaCard

class SavePreferencesLambda(
    private val store: MadaCardLocalSource, private val entry: MadaCard
) {
    @JvmName("invoke")
    suspend operator fun invoke(it: MutablePreferences) {
        val key = CartPreferenceKeys.orderCardKey
        val inputIndex = this.store.json
        val value = inputIndex.encodeToString(
            serializer = MadaCard.Companion.serializer(),
            value = entry
        )
        it[key] = value
    }
}
