/*
 * Holds one process-wide SimpleCache on the shared cache directory, with an LRU evictor and a
 * standalone database. getOrCreate builds it on first use and returns the same instance
 * afterwards.
 */
package cloud.ixmerio.sdk.exoplayer

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.SimpleCache
import cloud.ixmerio.sdk.common.IxmeRioCommon

class CacheManager(context: Context, maxCacheBytes:Long){

    private val evictor = CustomLeastRecentlyUsedCacheEvictor(maxCacheBytes) // Set the maximum cache size in bytes
    val cache = SimpleCache(IxmeRioCommon.getCacheDirectory(context), evictor, StandaloneDatabaseProvider(context))

    companion object {
        private var instance: CacheManager? = null

        @Synchronized
        fun getOrCreate(context: Context, maxCacheBytes:Long): CacheManager {
            // SimpleCache refuses a second instance on the same folder, so creation happens under
            // a lock, and maxCacheBytes from later calls is ignored.
            return instance ?: synchronized(CacheManager::class.java) {
                return instance ?: run {
                    CacheManager(context, maxCacheBytes).also {
                        instance = it
                    }
                }
            }
        }
    }
}
