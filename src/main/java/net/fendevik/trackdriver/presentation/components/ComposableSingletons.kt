/*
 * Keeps the two text labels for the update contact info sheet as shared RowScope lambdas, ready
 * for Row-based slots such as button content, with the text read from string resources.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.R

internal object ComposableSingletons {
    internal object UpdateContactInfoSheetKt {
        /**
         * No color is given, so the text takes the color supplied by its surrounding slot.
         */
        val lambda1: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.lbl_cancel)
            )
        }

        val lambda2: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.lbl_select_from_contact_list)
            )
        }
    }
}
