/*
 * Gathers the tab and badge styling into one internal object. Most values are @Composable getters
 * that read EvolvTheme on each access, so they can be read only during composition and they follow
 * theme changes. badgeShape is a plain value fixed when the object is initialized.
 */
package com.fendevik.evolv.components.horizontalTab

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.shapes.CornerRadiusTokens
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal object HorizontalTabsProperties {

    /**
     * Start and end use large spacing while top and bottom use medium, giving more horizontal than
     * vertical padding.
     */
    val TabContentPadding: PaddingValues
        @Composable get() = PaddingValues(
            start = EvolvTheme.spacing.large,
            top = EvolvTheme.spacing.medium,
            end = EvolvTheme.spacing.large,
            bottom = EvolvTheme.spacing.medium
        )

    val TabIconSize: Dp
        @Composable get() = EvolvTheme.iconSizes.medium

    val TabItemSpacing: Dp
        @Composable get() = EvolvTheme.spacing.small

    val TabLabelTextStyle: TextStyle
        @Composable get() = EvolvTheme.typography.label.medium

    val BadgeHorizontalPadding: Dp
        @Composable get() = EvolvTheme.spacing.small

    /**
     * The top-start corner uses radius6, the top-end and bottom-end corners use radius16, and the
     * bottom-start corner stays square.
     */
    val badgeShape: RoundedCornerShape = RoundedCornerShape(
        topStart = CornerRadiusTokens.radius6,
        topEnd = CornerRadiusTokens.radius16,
        bottomEnd = CornerRadiusTokens.radius16,
        bottomStart = 0.dp
    )

    val BadgeTextStyle: TextStyle
        @Composable get() = EvolvTheme.typography.label.xSmall

    /**
     * Each read builds a new TabColors from the current theme. badgeContainerColor is a two-stop
     * linear gradient that uses the Brush default direction, from the top-left to the bottom-right
     * of the drawn area.
     */
    val Colors: TabColors
        @Composable get() = TabColors(
            defaultColor = Color.Unspecified,
            selectedColor = EvolvTheme.colors.content.primary.color,
            unselectedColor = EvolvTheme.colors.content.secondary.color,
            disabledColor = EvolvTheme.colors.content.disabled,
            badgeColor = EvolvTheme.colors.content.primary.onColor,
            badgeContainerColor = Brush.linearGradient(listOf(Color(0xFFB658FF), Color(0xFF4200FF)))
        )

    @Composable
    fun contentColor(selected: Boolean): Color {
        return if (selected) Colors.selectedColor else Colors.unselectedColor
    }

    /**
     * Only selectedColor, unselectedColor, badgeColor and badgeContainerColor are public. Code
     * outside this class cannot read defaultColor or disabledColor.
     */
    class TabColors(
        private val defaultColor: Color,
        val selectedColor: Color,
        val unselectedColor: Color,
        private val disabledColor: Color,
        val badgeColor: Color,
        val badgeContainerColor: Brush,
    )
}
