package net.fendevik.core.flagvent

/**
 * Koin qualifiers of the flagvent module's own bindings.
 */
enum class FlagventQualifier { FEATURE_FLAGS }
