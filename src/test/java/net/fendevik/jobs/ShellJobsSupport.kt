package net.fendevik.jobs

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.featureFlags.FeatureFlags

/**
 * Turns the remote flags named by their FeatureFlagSource getters ("isFeature38Enabled") on, as BrowseV2JobsTest
 * turns flag 09 on: FeatureFlags took its source from the app's Koin once for the JVM, so that source is wrapped.
 * Returns what puts the source back.
 */
internal fun remoteFlagsOn(vararg getters: String): () -> Unit {
    FeatureFlags.isRemoteFeature01 // FeatureFlags takes its source from the app's Koin
    val lazy = FeatureFlags::class.java.getDeclaredField("remoteFlags\$delegate").apply { isAccessible = true }.get(null)
    val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    val source = value.get(lazy) as FeatureFlagSource
    value.set(lazy, Proxy.newProxyInstance(FeatureFlagSource::class.java.classLoader, arrayOf(FeatureFlagSource::class.java)) { _, method, args ->
        if (method.name in getters) true
        else try { method.invoke(source, *(args ?: emptyArray())) } catch (e: InvocationTargetException) { throw e.targetException }
    })
    return { value.set(lazy, source) }
}
