/*
 * Adapts a per-flag callback: each new value is paired with its flag as an UpdateFlagValue and
 * forwarded.
 */
package net.fendevik.core.flagvent

internal class FlagValueChangeListener(
    private val onValueChange: (UpdateFlagValue) -> Unit,
    private val flag: FeatureFlagState
) : (FlagValueSerializerHolder) -> Unit {
    override fun invoke(newValue: FlagValueSerializerHolder) {
        onValueChange(UpdateFlagValue(flag, newValue))
    }
}
