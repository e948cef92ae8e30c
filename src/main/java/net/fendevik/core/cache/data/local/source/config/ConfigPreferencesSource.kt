package net.fendevik.core.cache.data.local.source.config

import kotlinx.coroutines.flow.Flow
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameCard
import net.fendevik.core.cache.data.local.data.nationalGameConfig.NationalGameConfig

/**
 * The stored national day game config: its cards, whether the user can play, and the progress.
 */
interface ConfigPreferencesSource {
    fun getConfigFlow(): Flow<NationalGameConfig?>
    suspend fun isItemEnabled(key: String): Boolean
    suspend fun saveConfigFlag(flag: Boolean)
    suspend fun findItemByKey(key: String): NationalGameCard?
    suspend fun getConfigIntValue(): Int
}
