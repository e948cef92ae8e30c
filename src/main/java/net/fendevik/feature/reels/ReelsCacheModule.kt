/*
 * Registers the reels Koin bindings: one shared media data source factory that serves video bytes
 * through a disk cache, a new playback listener for each injection, and the reels view model.
 */
package net.fendevik.feature.reels

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val reelsModule = module {
    // Provide CacheDataSource.Factory singleton
    single<DataSource.Factory> {
        // The single binding builds the cache factory once, taking the Context from the Koin
        // graph.
        createCacheDataSourceFactory(get())
    }

    // Provide ReelsPlaybackListener
    factory<ReelsPlaybackListener> {
        // A factory binding, so each injection gets its own ExoPlayerManager.
        ExoPlayerManager(androidContext())
    }

    viewModel(definition = ReelsViewModelDefinition)
}

/**
 * Reads check cached files first; misses stream from HTTP while CacheDataSink writes them into
 * SimpleCache, which evicts least recently used data beyond 50 MiB, and FLAG_IGNORE_CACHE_ON_ERROR
 * falls back to the network when a cache read fails; Media3 allows only one SimpleCache per
 * directory.
 */
private fun createCacheDataSourceFactory(context: Context): DataSource.Factory {
    // Create cache directory
    val cacheDirectory = File(context.cacheDir, "reels/videos")
    if (!cacheDirectory.exists()) {
        cacheDirectory.mkdirs()
    }

    // Create LRU cache evictor (max 50MB)
    val evictor = LeastRecentlyUsedCacheEvictor(
        50 * 1024 * 1024L // 50MB
    )

    // Create database provider for cache metadata
    val databaseProvider = StandaloneDatabaseProvider(context)

    // Create simple cache
    val simpleCache = SimpleCache(
        cacheDirectory,
        evictor,
        databaseProvider
    )

    // Create cache sink
    val cacheSinkFactory = CacheDataSink.Factory()
        .setCache(simpleCache)

    // Create upstream data source (HTTP)
    val upstreamDataSourceFactory = DefaultDataSource.Factory(
        context,
        DefaultHttpDataSource.Factory()
    )

    // Combine for Reels cache
    return CacheDataSource.Factory()
        .setCache(simpleCache)
        .setCacheWriteDataSinkFactory(cacheSinkFactory)
        .setCacheReadDataSourceFactory(FileDataSource.Factory())
        .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
}
