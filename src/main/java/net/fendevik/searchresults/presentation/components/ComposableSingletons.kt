/*
 * Holds one shared composable lambda that draws the cancel drawable as a 16 dp icon with the
 * theme's icon tint and the close label as its content description.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import net.fendevik.R
import net.fendevik.core.theme.AppColors

internal object ComposableSingletons {

    /**
     * Being a val inside an object, the lambda is created once and the same instance is handed out
     * on every access.
     */
    object SearchHistoryItemKt {
        // Close icon shown in a search history item
        val `lambda-1`: @Composable () -> Unit = {
            val closeIcon =
                painterResource(R.drawable.ic_cancel)
            Icon(
                painter = closeIcon,
                contentDescription = stringResource(R.string.lbl_close),
                modifier = Modifier.size(16.dp),
                tint = AppColors.iconTint()
            )
        }
    }
}
