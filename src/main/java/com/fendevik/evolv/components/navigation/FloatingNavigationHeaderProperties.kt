/*
 * Defines the theme-derived spacing and the closed set of item and icon models that a floating
 * navigation header can be built from. Each item is either a labelled text entry or an icon-button
 * entry, and each carries a HeaderIcon that is either loaded from an image URL string or drawn
 * from an already-built Painter.
 */
package com.fendevik.evolv.components.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme

object FloatingNavigationHeaderProperties {
    /**
     * Reads the theme on every access, so it can only be read during composition.
     */
    val ItemSpacing: Dp
        @Composable
        get() = EvolvTheme.spacing.small

    sealed interface FloatingNavigationHeaderItem {
        class TextItem(
            val onClick: () -> Unit,
            val label: String,
            val enabled: Boolean = true,
            val icon: HeaderIcon,
        ) : FloatingNavigationHeaderItem

        /**
         * Style defaults to Primary and size defaults to Medium unless the caller overrides them.
         */
        class IconItem(
            val icon: HeaderIcon,
            val onClick: () -> Unit,
            val style: IconButtonProperties.Style = IconButtonProperties.Style.Primary,
            val size: IconButtonProperties.Size = IconButtonProperties.Size.Medium,
            val enabled: Boolean = true,
        ) : FloatingNavigationHeaderItem
    }

    sealed interface HeaderIcon {
        class UrlHeaderIcon(val imageUrl: String) : HeaderIcon
        class PainterHeaderIcon(val painter: Painter) : HeaderIcon
    }
}
