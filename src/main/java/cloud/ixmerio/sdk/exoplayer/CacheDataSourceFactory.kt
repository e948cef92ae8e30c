/*
 * Builds a caching DataSource for media playback on each createDataSource call. Every source
 * shares CacheManager's SimpleCache, reads through a fresh DefaultDataSource on a miss, and writes
 * downloaded bytes into the cache.
 */
package cloud.ixmerio.sdk.exoplayer

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.DefaultDataSource

@OptIn(UnstableApi::class)
class CacheDataSourceFactory (
    private val context: Context,
    private val defaultDatasourceFactory: DefaultDataSource.Factory,
    private val maxCacheBytes: Long,   // 캐쉬의 최대 크기를 설정.
    private val fragmentSize: Long, // 캐시 파일 조각의 최대 크기.
): DataSource.Factory {
    override fun createDataSource(): DataSource {
        // maxCacheBytes takes effect only on the first call in the process. Later factories reuse
        // that cache whatever limit they pass.
        val simpleCache = CacheManager.getOrCreate(context, maxCacheBytes).cache

        return CacheDataSource(
                simpleCache,
                defaultDatasourceFactory.createDataSource(),
                FileDataSource(), // local에서 요청하는 DataSource
                CacheDataSink(simpleCache, fragmentSize), // remote에서 들고오는 DataSource -> local Save 용도
                CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null
            )
    }
}
