/*
 * Builds the driver-details card for Jetpack Compose, along with a round tappable icon button that
 * the card uses twice. The card shows the driver's name beside WhatsApp and phone buttons, which
 * pass taps to the caller's callbacks. A text-and-arrow toggle flips a remembered flag that
 * reveals or hides the vehicle row. That row shows a vehicle icon, the brand and the plate number.
 * The flag is the only state, and it lives inside the card's own composition.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

/**
 * Draws a 40dp circular button with a thin border and a centred 20dp icon. Because clip comes
 * before clickable, the touch ripple is cut to the circle. With the default no-op onClick, the
 * button still reacts to taps and shows a ripple.
 */
@Composable
fun CircleIconContainer(iconRes: Int, onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .border(
                width = 0.5.dp,
                color = ThemeColors.borderColor,
                shape = CircleShape
            )
            .clip(CircleShape)
            .clickable { onClick() }
            .size(40.dp),
        contentAlignment = Alignment.Center
    ) {
        // The null contentDescription means screen readers skip the icon, so the button has no
        // spoken label.
        Image(
            painter = painterResource(id = iconRes),
            modifier = Modifier
                .size(20.dp),
            contentDescription = null
        )
    }
}

/**
 * isCar picks both the vehicle icon and the fallback label that is used when brand is empty.
 */
@Composable
fun NewDriverDetails(
    driverName: String,
    brand: String,
    platNumber: String,
    isCar: Boolean,
    onWhatsAppClick: () -> Unit,
    onPhoneCallClick: () -> Unit) {
    // The state comes from remember, so the card starts collapsed each time it enters composition.
    // The state does not survive a configuration change.
    var isExpanded by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This column is the only weighted child in the row. It therefore takes all the width
            // left after the two buttons, whatever the weight value is.
            Column(
                modifier = Modifier
                    .weight(3f)
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.driver_label),
                    style = TextStyle(
                        color = ThemeColors.onPrimary,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 13.sp)
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = driverName,
                    style = TextStyle(
                        color = ThemeColors.surfaceDark,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp
                    )
                )
            }
            Row {
                // The callbacks are wrapped in lambdas and passed by position as
                // CircleIconContainer's onClick.
                CircleIconContainer(iconRes = R.drawable.ic_whatsapp, { onWhatsAppClick() })
                Spacer(modifier = Modifier.width(5.dp))
                CircleIconContainer(iconRes = R.drawable.ic_phone_call, { onPhoneCallClick() })
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Tapping anywhere on this row flips isExpanded. Both the label text and the arrow icon
        // below are read from that flag, so they always switch together.
        Row(
            modifier = Modifier
                .clickable {
                    isExpanded = !isExpanded
                }
        ) {
            Text(
                text = stringResource(if (isExpanded) R.string.less_details else R.string.more_details),
                style = TextStyle(
                        color = ThemeColors.red,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp
                    )
                )
            Icon(
                painter = painterResource(id = if (isExpanded) R.drawable.ic_arrow_collapse else R.drawable.ic_arrow_expand),
                contentDescription = "arrow icon",
                tint = ThemeColors.red
            )
        }

            // The vehicle row is composed only while expanded. Collapsing removes it from the
            // layout entirely rather than hiding it.
            if (isExpanded) {
                Row {
                    Image(
                        painter = if (isCar) painterResource(id = R.drawable.ic_car) else painterResource(id = R.drawable.ic_bike), contentDescription = "vehicle icon"
                    )
                    // With a 1dp width and a 44dp height, the Divider acts as a vertical separator
                    // between the icon and the text column. It has 12dp of padding on each side.
                    Divider(modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp)
                        .width(1.dp)
                        .height(44.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // An empty brand falls back to the car or bike label string. For example,
                        // brand "" with isCar true shows the car label. Only an empty string
                        // triggers the fallback, so a brand made of spaces is shown as is.
                        Text(
                            text = brand.takeIf { it.isNotEmpty() } ?: stringResource(if (isCar) R.string.car_label else R.string.bike_label),
                            style = TextStyle(
                                color = ThemeColors.surfaceDark,
                                fontFamily = AppFonts.fontFamily,
                                fontWeight = FontWeight.Normal,
                                fontSize = 16.sp
                            )
                        )
                        // The plate number is shown unchanged, even when it is empty.
                        Text(
                            text = platNumber,
                            style = TextStyle(
                                color = ThemeColors.onPrimary,
                                fontFamily = AppFonts.fontFamily,
                                fontWeight = FontWeight.Normal,
                                fontSize = 13.sp
                            )
                        )
                    }
                }
            }
    }
}
