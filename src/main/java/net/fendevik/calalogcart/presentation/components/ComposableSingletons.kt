/*
 * Holds two composable lambdas stored as vals, so each is created once and then reused. Both show
 * the same write-note label in the app font.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.R
import net.fendevik.core.theme.AppFonts

internal object ComposableSingletons {
    internal object CartItemsListKt {
        /**
         * The label is read through stringResource when the lambda is composed, so it follows the
         * current configuration's locale.
         */
        internal val writeNoteLambda: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.lbl_write_note_here),
                fontFamily = AppFonts.fontFamily
            ,
            )
        }
    }

    internal object NotesKt {
        internal val noteLambda: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.lbl_write_note_here),
                fontFamily = AppFonts.fontFamily,
            )
        }
    }
}
