/*
 * Draws the filled Material check icon in the caller's tint, with no content description, so
 * accessibility services treat it as decorative.
 */
package net.fendevik.core.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun CheckmarkIconContent(tint: Color) {
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = null,
        tint = tint,
    )
}
