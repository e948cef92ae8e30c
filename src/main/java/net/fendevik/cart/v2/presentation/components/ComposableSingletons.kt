/*
 * Holds two identical composable lambdas, each drawing the lbl_write_note_here string in
 * AppFonts.fontFamily as note placeholder text; each nested object keeps its own copy, so editing
 * one leaves the other unchanged.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.R
import net.fendevik.core.theme.AppFonts

internal object ComposableSingletons {
    object CartItemsListKt {
        /**
         * Stored as a val in an object, so every caller shares this one lambda instance.
         */
        val `lambda-1`: @Composable () -> Unit = {
            Text(
                stringResource(id = R.string.lbl_write_note_here),
                fontFamily = AppFonts.fontFamily
            )
        }
    }

    object NotesKt {
        /**
         * Same content as CartItemsListKt's lambda but a separate instance.
         */
        val `lambda-1`: @Composable () -> Unit = {
            Text(
                stringResource(id = R.string.lbl_write_note_here),
                fontFamily = AppFonts.fontFamily
            )
        }
    }
}
