/*
 * Renders a driver contact card: a header with the driver's name beside two circular call buttons,
 * a tappable toggle row, and a vehicle section that appears only while expanded. One local
 * expanded flag drives the toggle's label, its arrow icon and whether the vehicle section is
 * composed. The two click callbacks are passed through unchanged to CircleIconContainer, which
 * draws each bordered round button. The isMotorcycle flag picks both the vehicle icon and the
 * fallback label for an empty brand.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.annotation.DrawableRes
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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * Shows the driver's name with WhatsApp and phone call actions, and an
 * expandable section with the vehicle type, brand and plate number.
 */
@Composable
fun NewDriverDetails(
    driverName: String,
    brand: String,
    platNumber: String,
    isMotorcycle: Boolean,
    onWhatsAppClick: () -> Unit,
    onPhoneCallClick: () -> Unit,
) {

    // The flag starts false, so the vehicle section is hidden at first. remember keeps it across
    // recompositions, but it resets to collapsed whenever this composable leaves composition and
    // comes back.
    var expanded by remember { mutableStateOf(false) }

    Column {

        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {

            
            // This column is the row's only weighted child. The action buttons are measured first
            // at their own width, and this column takes all the width that remains. While it stays
            // the single weighted child, 3f gives the same layout as any other positive weight.
            Column(modifier = Modifier.weight(3f)) {

                Text(text = stringResource(id = R.string.lbl_contact_your_driver),
                    style = TextStyle(fontFamily = AppFonts.fontFamily,
                        color = AppColors.secondaryTextColor(),
                        fontWeight = FontWeight.W400,
                        fontSize = 13.sp),
                    modifier = Modifier.fillMaxWidth())

                Spacer(modifier = Modifier.height(4.dp))

                Text(text = driverName,
                    style = TextStyle(fontFamily = AppFonts.fontFamily,
                        color = AppColors.primaryTextColor(),
                        fontWeight = FontWeight.W400,
                        fontSize = 16.sp))
            }

            // Two 40dp buttons with a 5dp gap give this group a fixed width of 85dp.
            Row {

                // Whats app
                CircleIconContainer(iconRes = R.drawable.ic_whatsapp) {
                    onWhatsAppClick()
                }

                Spacer(modifier = Modifier.width(5.dp))

                CircleIconContainer(iconRes = R.drawable.ic_phone) {
                    onPhoneCallClick()
                }
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // More text and down icon
        Row(modifier = Modifier.clickable {
            // Flipping the state triggers recomposition. The label, the arrow and the vehicle
            // section below then switch together.
            expanded = !expanded
        }) {

            // While expanded the label reads as the "less" string, and while collapsed as the
            // "more" string, so it names what the next tap will do.
            Text(text = stringResource(id = if (expanded) R.string.lbl_less else R.string.lbl_more),
                style = TextStyle(fontFamily = AppFonts.fontFamily,
                    fontSize = 12.sp,
                    color = AppColors.accentColor(),
                    fontWeight = FontWeight.W400))

            Icon(painter = painterResource(id = if (expanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down),
                "arrow icon",
                tint = AppColors.accentColor())
        }


        // While collapsed, the section is left out of composition rather than hidden, so it takes
        // no space.
        if (expanded) {

            Row {

                // isMotorcycle also chooses the fallback text at the brand line, so the icon and
                // that fallback label always match.
                Image(painter = painterResource(id = if (isMotorcycle) R.drawable.ic_motorcycle else R.drawable.ic_car),
                    contentDescription = "vehicle icon")

                // The divider
                Divider(modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
                    .width(1.dp)
                    .height(44.dp))

                Column {

                    // The fallback applies only to an empty brand. For example, "" with
                    // isMotorcycle false shows the car label, while a brand made of spaces is not
                    // empty and is shown as it is.
                    Text(text = brand.ifEmpty {
                        stringResource(id = if (isMotorcycle) R.string.lbl_motorcycle else R.string.lbl_car)
                    },
                        style = TextStyle(fontFamily = AppFonts.fontFamily,
                            color = AppColors.primaryTextColor(),
                            fontWeight = FontWeight.W400,
                            fontSize = 16.sp))

                    // Unlike the brand, the plate number has no fallback and is shown exactly as
                    // passed in.
                    Text(text = platNumber,
                        style = TextStyle(fontFamily = AppFonts.fontFamily,
                            color = AppColors.secondaryTextColor(),
                            fontWeight = FontWeight.W400,
                            fontSize = 13.sp))
                }
            }
        }
    }
}

/**
 * Draws a circular, bordered container with an icon in its center
 * that runs [onClick] when clicked.
 */
@Composable
fun CircleIconContainer(@DrawableRes iconRes: Int, onClick: () -> Unit = {}) {

    // The modifier order matters here. The border is drawn around the circle, then clip limits the
    // clickable ripple to that circle, and size fixes the box at 40dp. As a result, the touch
    // feedback stays inside the visible round outline.
    Box(modifier = Modifier
        .border(
            width = 0.5.dp, color = AppColors.borderColor(), shape = CircleShape
        )
        .clip(CircleShape)
        .clickable { onClick() }
        .size(40.dp), contentAlignment = Alignment.Center) {
        // A 20dp icon centered in the 40dp box leaves 10dp of space on every side.
        Image(painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp))
    }
}
