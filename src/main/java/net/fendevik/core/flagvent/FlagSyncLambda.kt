/*
 * Turns the view model's overrides into domain records, with each value holder mapped to a stored
 * flag value and kept with its key and remote value, then saves them through
 * repository.storeFlags.
 */
package net.fendevik.core.flagvent

@Suppress("UnusedPrivateMember", "FunctionNaming")
internal suspend fun FlagventViewModel.syncFlags() {
    val overridesList = overrides.map { flag ->
        val flagValue = when (val value = flag.value) {
            is FilterAll -> LocalFlagValue
            is FalseValue -> DefaultFlagValue
            is Remote -> RemoteFlagValue(
                enabled = value.enabled,
            )
        }
        FeatureFlagDomain(
            key = flag.key,
            value = flagValue,
            remoteValue = flag.remote,
        )
    }
    repository.storeFlags(ArrayList(overridesList))
}
