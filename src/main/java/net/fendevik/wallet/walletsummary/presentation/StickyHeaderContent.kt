/*
 * Shows one fixed title string as a line of small, medium-weight text in the theme's on-primary
 * color and current font family, and is meant to be drawn inside a lazy list item.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

class StickyHeaderContent(
    private val title: String,
) {
    @Composable
    fun renderHeader(scope: LazyItemScope) {
        Text(
            text = this.title,
            color = ThemeColors.onPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
        )
    }
}
