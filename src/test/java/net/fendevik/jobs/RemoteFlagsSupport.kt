package net.fendevik.jobs

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.featureFlags.FeatureFlags

/** This source with the flags named by their getters ("isFeature38Enabled") on; the others as it has them. */
internal fun FeatureFlagSource.withOn(vararg getters: String): FeatureFlagSource =
    Proxy.newProxyInstance(FeatureFlagSource::class.java.classLoader, arrayOf(FeatureFlagSource::class.java)) { _, method, args ->
        if (method.name in getters) true
        else try { method.invoke(this, *(args ?: emptyArray())) } catch (e: InvocationTargetException) { throw e.targetException }
    } as FeatureFlagSource

/**
 * Turns the remote flags named by their FeatureFlagSource getters on in the source that FeatureFlags reads:
 * FeatureFlags took its source from the app's Koin once for the JVM, so that source is wrapped.
 * Returns what puts the source back.
 */
internal fun remoteFlagsOn(vararg getters: String): () -> Unit {
    FeatureFlags.isRemoteFeature01 // FeatureFlags takes its source from the app's Koin
    val lazy = FeatureFlags::class.java.getDeclaredField("remoteFlags\$delegate").apply { isAccessible = true }.get(null)
    val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    val source = value.get(lazy) as FeatureFlagSource
    value.set(lazy, source.withOn(*getters))
    return { value.set(lazy, source) }
}

/** Runs [block] with the remote flags numbered [on] (isFeatureNNEnabled) switched on, then puts the source back. */
internal fun withRemoteFlags(vararg on: Int, block: () -> Unit) {
    val restore = remoteFlagsOn(*on.map { "isFeature%02dEnabled".format(it) }.toTypedArray())
    try { block() } finally { restore() }
}
