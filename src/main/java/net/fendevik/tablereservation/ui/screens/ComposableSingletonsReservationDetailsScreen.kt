/*
 * Holds the reservation details blocks as shared instances: a cancel button label, a confirmed
 * status line and a full details layout filled with fixed sample values inside a Surface. Each
 * block is built once by composableLambdaInstance under its own key. They nest: lambda-4 passes
 * lambda-3 to a Surface, and lambda-3 passes lambda-2 to StatusBanner. Those references are read
 * only when a body runs, after the object has finished initializing, so the order of declaration
 * does not matter. Each block skips through its mask test and emits trace events only while
 * tracing is active.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.R
import net.fendevik.tablereservation.ui.theme.AppColors

object `ComposableSingletons$ReservationDetailsScreenKt` {
    /**
     * Row slot content showing the localized cancel text in the cancel button color at h6 size;
     * with mask 81, a $changed of 16 and a skipping composer skip it.
     */
    val `lambda-1` = composableLambdaInstance(1626076832, false) { it: RowScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(1626076832, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$ReservationDetailsScreenKt.lambda-1.<anonymous> (ReservationDetailsScreen.kt:552)")
            Text(text = stringResource(R.string.tr_button_cancel_reservation),
                color = AppColors.cancelButtonColor(), style = MaterialTheme.typography.h6)
            if (isTraceInProgress())
                traceEventEnd()
        }
    } as @Composable RowScope.() -> Unit

    /**
     * Draws the confirmed status line; StatusBanner in lambda-3 receives it as the banner's
     * content.
     */
    val `lambda-2` = composableLambdaInstance(1522953093, false) { composer: Composer, `$changed`: Int ->
        if ((`$changed` and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(1522953093, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$ReservationDetailsScreenKt.lambda-2.<anonymous> (ReservationDetailsScreen.kt:593)")
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The check image has a null description, so accessibility services skip it and
                // announce only the text beside it.
                Image(painter = painterResource(R.drawable.ic_tr_checked), contentDescription = null)
                // This text is a literal rather than a string resource, so it does not change with
                // the device locale.
                Text(text = "Your reservation has been confirmed",
                    color = AppColors.confirmedTextColor())
            }
            if (isTraceInProgress())
                traceEventEnd()
        }
    } as @Composable () -> Unit

    /**
     * Builds the complete details layout from fixed sample data and empty callbacks, so it shows
     * content but reacts to no taps.
     */
    val `lambda-3` = composableLambdaInstance(-852855128, false) { composer: Composer, `$changed`: Int ->
        if ((`$changed` and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(-852855128, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$ReservationDetailsScreenKt.lambda-3.<anonymous> (ReservationDetailsScreen.kt:586)")
            // Stacks every section with 16 dp gaps, aligned to the start edge and inset 16 dp on
            // each side.
            Column(modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start) {
                ReservationTopBar {}
                // The same confirmed color is passed as the banner color and used for the text in
                // lambda-2, so both stay in one color.
                StatusBanner(AppColors.confirmedTextColor(), Modifier, `lambda-2`)
                RestaurantHeader("", "Sample Bistro")
                // Each pair gives a label and its value for one table row, shown in the order
                // listed.
                DetailsTable(listOf("Table for" to "3 Adults", "Date" to "May 30", "Time" to "5:00 pm",
                    "Seating" to "Outdoor"))
                // The three empty lambdas mean none of the action buttons does anything when
                // pressed.
                ReservationActionButtons(false, Modifier, {}, {}, {})
                ReservationCodeRow("1000-1000")
                DressCodeNote("we will be happy to serve you for 2 hours starting from your reservation time.\nPlease Flow the dress code ( formal thoub & abaya )\nwe will be happy to serve you for 2 hours starting from your reservation time.\nPlease Flow the dress code ( formal thoub & abaya )")
                PriceRow("600 SAR", {})
                BottomActions {}
            }
            if (isTraceInProgress())
                traceEventEnd()
        }
    } as @Composable () -> Unit

    val `lambda-4` = composableLambdaInstance(-1390803348, false) { composer: Composer, `$changed`: Int ->
        if ((`$changed` and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(-1390803348, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$ReservationDetailsScreenKt.lambda-4.<anonymous> (ReservationDetailsScreen.kt:585)")
            // Puts the whole sample layout on the app surface color; when the composer is skipping
            // and the bits under mask 11 equal 2, it skips both the Surface and its contents.
            Surface(color = AppColors.surfaceColor(), content = `lambda-3`)
            if (isTraceInProgress())
                traceEventEnd()
        }
    } as @Composable () -> Unit
}
