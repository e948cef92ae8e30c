package net.fendevik.core.ui.appbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Shared app bar defaults.
 */
object AppBarDefaults {
    /**
     * Without a scrolled colour the bar keeps its resting colour on scroll. contentColor tints the
     * navigation icon, the title and the actions alike.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun appBarColors(
        containerColor: Color,
        scrolledContainerColor: Color = containerColor,
        contentColor: Color,
    ): TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor,
        scrolledContainerColor,
        contentColor,
        contentColor,
        contentColor
    )
}
