/*
 * Editor screen state; it starts out loading, with no flags, empty search and no filter.
 */
package net.fendevik.core.flagvent

internal data class FeatureFlagsState(
    val loading: Boolean = true,
    val flags: List<FeatureFlagState>? = null,
    val searchText: String = "",
    val filter: FlagValueSerializerHolder? = null,
    val shouldRestart: Boolean? = null
)
