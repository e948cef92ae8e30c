/*
 * Builds a sample Header with a null second argument and callbacks that each do nothing with their
 * input.
 */
package net.fendevik.core.flagvent

import androidx.compose.runtime.Composable

// Header with no-op handlers
internal val headerSample: @Composable () -> Unit = {
    Header("Header", null, ::ignoreText, ::ignoreFlag, ::noOp)
}

// Event handlers
private fun ignoreText(text: String) {}
private fun ignoreFlag(flag: FlagValueSerializerHolder) {}

private fun noOp() {}
