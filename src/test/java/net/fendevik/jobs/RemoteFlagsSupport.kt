package net.fendevik.jobs

import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.Variant
import net.fendevik.core.flagvent.FlagKey
import org.koin.core.context.GlobalContext

/**
 * Turns the remote flags named by their FeatureFlagSource getters ("isFeature38Enabled", "isMyCouponsEnabled") on
 * as the flag server does: their variants are "on" at the app's flag client (the Amplitude Experiment stand-in),
 * which the app syncs into its flag store as it starts. Call it before the app's start.
 * Returns what puts the variants back.
 */
internal fun remoteFlagsOn(vararg getters: String): () -> Unit {
    val client = GlobalContext.get().get<ExperimentClient>()
    val before = getters.map(::flagKey).associateWith(client::variant)
    before.keys.forEach { client.setVariant(it, Variant("on")) }
    return { before.forEach { (key, variant) -> client.setVariant(key, variant) } }
}

/** The key of the flag that a getter reads: "isFeature09Enabled" reads "feature-09", "isPikVerticalTabEnabled" "is-pik-vertical-tab-enabled". */
private fun flagKey(getter: String): String {
    val words = getter.removePrefix("is").removeSuffix("Enabled")
        .replace(Regex("(?<=[a-z0-9])(?=[A-Z])|(?<=[a-z])(?=[0-9])"), "-").lowercase()
    return FlagKey.entries.map { it.key }.firstOrNull { it == words || it == "is-$words-enabled" }
        ?: throw IllegalArgumentException("no flag key for $getter")
}

/** Runs [block] with the remote flags numbered [on] (isFeatureNNEnabled) switched on, then puts them back. */
internal fun withRemoteFlags(vararg on: Int, block: () -> Unit) {
    val restore = remoteFlagsOn(*on.map { "isFeature%02dEnabled".format(it) }.toTypedArray())
    try { block() } finally { restore() }
}
