/*
 * UI action pairing the edited flag row with its chosen value.
 */
package net.fendevik.core.flagvent

internal class UpdateFlagValue(
    val flag: FeatureFlagState,
    val newValue: FlagValueSerializerHolder
) : FlagsUiAction()
