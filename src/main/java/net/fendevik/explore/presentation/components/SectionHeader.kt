/*
 * Shows an optional bold title above an optional grey subtitle in a column with 20dp horizontal
 * padding. Each text is skipped when null and cut to a fixed maximum length.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun SectionHeader(
    title: String? = null,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
    ) {
        title?.let {
            Text(
                text = it.take(20),
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                lineHeight = 19.sp,
            )
        }
        // A null subtitle adds no Text at all, while an empty string still adds an empty Text
        // line.
        subtitle?.let {
            Text(
                text = it.take(45),
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 13.sp,
                lineHeight = 15.sp,
                color = AppColors.gray2,
            )
        }
    }
}
