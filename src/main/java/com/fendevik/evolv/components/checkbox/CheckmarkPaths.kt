package com.fendevik.evolv.components.checkbox

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.X1
import androidx.compose.ui.graphics.Z
import androidx.compose.ui.graphics.a0

/**
 * Reusable paths for drawing the checkmark.
 */
private class CheckmarkPaths(
    val checkPath: Path = a0.a(),
    val pathMeasure: X1 = Z.a(),
    val pathToDraw: Path = a0.a()
)
