/*
 * Lays out one driver row: a label and the driver's name on the left, and two round icon buttons
 * on the right for WhatsApp and for a phone call. The composable holds no state. It only forwards
 * each tap to the matching callback through a CircleIconContainer, so the caller decides what each
 * action does.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily

/**
 * Displays driver information with communication actions.
 *
 * Shows:
 * - Label with driver name
 * - WhatsApp button
 * - Phone call button
 */
@Composable
fun DriverDetails(
    driverName: String,
    onWhatsAppClick: () -> Unit,
    onPhoneCallClick: () -> Unit,
) {
    // SpaceBetween keeps the text column at the start and the icon pair at the end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is the only weighted child, so it gets all the width left after the unweighted icon
        // row is measured. The 3f ratio has no effect on its own, and a long name is limited to
        // that space rather than pushing the icons off.
        Column(
            modifier = Modifier.weight(3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The label fills the column width and uses the light W200 weight, which sets it apart
            // from the name below.
            Text(
                text = stringResource(R.string.driver_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 15.sp,
                fontWeight = FontWeight.W200,
                fontFamily = currentFontFamily,
            )

            Spacer(modifier = Modifier.height(4.dp))

            // The name is 13sp, smaller than the 15sp label, and is shown exactly as passed.
            Text(
                text = driverName,
                fontSize = 13.sp,
                fontFamily = currentFontFamily,
            )
        }

        // The inner Row keeps both icons together as one unweighted block at the end of the outer
        // row.
        Row {
            CircleIconContainer(
                iconRes = R.drawable.ic_whatsapp,
                onClick = { onWhatsAppClick() },
            )

            // A 5dp gap separates the two icon buttons.
            Spacer(modifier = Modifier.width(5.dp))

            CircleIconContainer(
                iconRes = R.drawable.ic_phone_call,
                onClick = { onPhoneCallClick() },
            )
        }
    }
}
