/*
 * Renders the start-game button's label from the start_game_button string at 16sp, normal weight,
 * in the app's current font.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import androidx.compose.material.Text

/**
 * Invoked from StartGameBottomSheetSingletons.textButtonContent with that lambda's RowScope.
 */
internal object StartGameTextButtonContent {
    @Composable
    fun content(
        rowScope: RowScope
    ) {
        // No colour is given, so Material Text takes it from the surrounding content colour set by
        // the enclosing button.
        Text(
            text = stringResource(
                id = R.string.start_game_button
            ),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily
        )

    }
}
