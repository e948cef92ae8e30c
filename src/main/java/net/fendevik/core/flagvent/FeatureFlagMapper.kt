/*
 * Converts a domain flag to stored form: local values become Enabled, default values Disabled, and
 * remote values keep their enabled state.
 */
package net.fendevik.core.flagvent

internal fun FeatureFlagDomain.toLocal(): FeatureFlagLocal =
    FeatureFlagLocal(
        key = key,
        value = when (value) {
            is LocalFlagValue -> EnabledFlagValue
            is DefaultFlagValue -> DisabledFlagValue
            is RemoteFlagValue -> RemoteFlag(value.enabled)
        },
        remoteValue = remoteValue
    )
