/*
 * Holds composable lambdas as single shared instances, grouped by screen, so the same shimmer
 * placeholders and manual-entry label can be passed as slot content without building a new lambda
 * each time.
 */
package net.fendevik.trackdriver.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import net.fendevik.R
import net.fendevik.core.theme.textButtonColor
import net.fendevik.trackdriver.presentation.components.ContactInfoShimmer
import net.fendevik.trackdriver.presentation.components.driverInfoShimmer

internal object ComposableSingletons {
    internal object TrackDriverScreenKt {
        /**
         * Each shimmer lambda takes the animated brush from its caller and hands it on to the
         * placeholder it draws.
         */
        val lambda1: @Composable (Brush) -> Unit = {
            driverInfoShimmer(it)
        }

        val lambda2: @Composable (Brush) -> Unit = {
            driverInfoShimmer(it)
        }

        /**
         * Draws the contact info placeholder instead of the driver info one.
         */
        val lambda3: @Composable (Brush) -> Unit = {
            ContactInfoShimmer(it)
        }
    }

    internal object SelectContactScreenKt {
        /**
         * The RowScope receiver fits Row-based slots such as button content; the label uses
         * textButtonColor.
         */
        val lambda1: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.lbl_enter_manually),
                color = textButtonColor,
            )
        }
    }
}
