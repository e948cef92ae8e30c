/*
 * Draws the given text as a 14 sp medium-weight title with a 6 dp start inset, sized to its
 * content rather than filling the width; titleLambda in DeliverHereComposableSingletons calls it
 * with its AnimatedContent scope.
 */
package net.fendevik.address.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

internal object TargetCountTitleLambda {
    @Composable
    fun renderTitle(
        animatedContentScope: AnimatedContentScope,
        targetCount: String
    ) {
        // Unlike the subtitle, no width or alignment is set, so where the title sits depends on
        // the layout that hosts the lambda.
        Text(
            text = targetCount,
            modifier = Modifier
                .padding(start = 6.dp),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = getCurrentFontFamily()
        )
    }
}
