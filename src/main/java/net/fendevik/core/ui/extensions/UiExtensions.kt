/*
 * Small Compose helpers for vertical spacing, for a vertical gradient brush and for converting
 * screen size or pixel counts to Dp.
 */
package net.fendevik.core.ui.extensions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Spacer that fills the given fraction of the available height
@Composable
fun SpaceFillHeight(fraction: Float) = Spacer(modifier = Modifier.fillMaxHeight(fraction))

@Composable
fun SpaceHeight(height: Dp) = Spacer(modifier = Modifier.height(height))

/**
 * Ratios above 1 are capped at 1, so the gradient never runs past the bottom of the painted area.
 */
fun gradientBrush(colors: List<Color>, sizeRatio: Float): Brush {
    val ratio = if (sizeRatio > 1.0f) 1.0f else sizeRatio
    return object : ShaderBrush() {
        /**
         * The shader is rebuilt for each draw size. At a height of 200px with a ratio of 0.5, the
         * gradient spans y=0 to y=100.
         */
        override fun createShader(size: Size): Shader = LinearGradientShader(
            colors = colors,
            from = Offset(0.0f, 0.0f),
            to = Offset(0.0f, size.height * ratio)
        )
    }
}

@Composable
fun getScreenHeight(): Dp {
    // The configuration value is already in dp, so it is only wrapped as a Dp.
    val heightInDps = LocalConfiguration.current.screenHeightDp
    return heightInDps.dp
}

/**
 * The receiver is read as pixels. Inside the density scope, the inner call resolves to the Density
 * member rather than to this function, so at density 3.0 a value of 300 gives 100.dp.
 */
@Composable
fun Int.toDp() = LocalDensity.current.run { this@toDp.toDp() }
