/*
 * Holds one composable lambda that shows a single line of styled text from a string resource, kept
 * as a val inside nested objects so callers reuse one ready-made instance instead of building a
 * new lambda.
 */
package net.fendevik.sharegroup.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

object ComposableSingletons {
    /**
     * As a val of an object, the lambda is created once on first access, and every caller then
     * receives that same reference.
     */
    object GroupOrderInvitationBottomSheetKt {
        // Content of the invitation sheet's text button
        val lambda1: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.rating_ignore),
                color = AppColors.textButton(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFonts.fontFamily
            )
        }
    }
}
