package net.fendevik.core.flagvent

/**
 * A flag's value in the domain: switched on locally, left off (the default), or taken from the
 * flag service (RemoteFlagValue).
 */
internal sealed class FlagValue

internal data object LocalFlagValue : FlagValue()

internal data object DefaultFlagValue : FlagValue()
