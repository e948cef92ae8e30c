package net.fendevik.core.flagvent

/**
 * Maps a local feature-flag snapshot to the UI flag value model.
 */
internal fun FeatureFlagLocal.toFlagUiModel(): FeatureFlagDomain {
    // Enabled maps to LocalFlagValue and disabled to DefaultFlagValue; only remote keeps its
    // enabled value.
    val flagValue = when (value) {
        is EnabledFlagValue -> {
            LocalFlagValue
        }

        is DisabledFlagValue -> {
            DefaultFlagValue
        }

        is RemoteFlag -> {
            RemoteFlagValue(value.enabled)
        }
    }

    return FeatureFlagDomain(
        key = key,
        value = flagValue,
        remoteValue = remoteValue
    )
}
