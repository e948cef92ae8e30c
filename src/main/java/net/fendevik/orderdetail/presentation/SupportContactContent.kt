/*
 * Renders the location section: a title followed by an address row whose click opens a map for the
 * fixed point held in the companion. The activity passed to the constructor is only used as the
 * target of that map call.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.components.addressContainer
import net.fendevik.core.HomeActivity
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

internal class SupportContactContent(
    private val activity: HomeActivity,
)
{
    @Composable
    fun AnimatedVisibilityScope.renderSupportButtons() {
        Column {
            // The 15 dp bottom padding separates the section title from the address row below it.
            Text(
                text = stringResource(StringResourceIds.locationSectionTitle),
                modifier = Modifier.padding(
                    bottom = 15.dp
                ),
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Start
            )
            // The click lambda captures the activity from the constructor, so the map is opened on
            // whichever HomeActivity built this content.
            addressContainer(
                title = stringResource(StringResourceIds.locationTitle),
                subTitle = stringResource(StringResourceIds.locationSubtitle),
                leadingIcon = DrawableIds.locationIcon,
                onclick = { openLocation(activity) }
            )
        }
    }

    companion object {

        // Opens the map at a fixed latitude/longitude
        private fun openLocation(activity: HomeActivity) {
            // The two numbers are passed as literals, so changing the location means editing this
            // call.
            openMapLocation(activity, 25.2536338, 46.3836849)
        }
    }
}
