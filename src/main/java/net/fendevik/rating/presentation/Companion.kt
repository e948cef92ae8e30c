package net.fendevik.rating.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * Description: Full-width label text shown inside a text button.
 */
private val Companion: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(StringResourceIds.orderRating),
        fontSize = 14.sp,
        color = ThemeColors.red,
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        fontFamily = getCurrentFontFamily(),
    )
}
