package net.fendevik.core.flagvent

/**
 * One row of the flag editor: the flag's key, the value shown (and possibly overridden), and what
 * the flag service says.
 */
internal data class FeatureFlagState(
    val key: String,
    val value: FlagValueSerializerHolder,
    val remote: Boolean?,
) {
    fun withValue(value: FlagValueSerializerHolder) = copy(value = value)
}

/** The editor's value of a flag set off. */
internal data object FalseValue : FlagValueSerializerHolder()

/** The editor's value of a flag set on. */
internal data object FilterAll : FlagValueSerializerHolder()

/** The editor's actions on a single flag row. */
internal abstract class FlagsUiAction : FlagValueBase()

/** Starts observing the stored flags into the shown list. */
internal data object ObserveStates : FlagValueBase()

/** Saves the overrides and syncs the flags. */
internal data object ClickAction : FlagValueBase()

/** Loads the stored flags that search, filter and overrides work on. */
internal data object AllergensContent : FlagValueBase()

/** Resets the editor when it leaves the screen. */
internal data object LoadConfigsEvent : FlagValueBase()
