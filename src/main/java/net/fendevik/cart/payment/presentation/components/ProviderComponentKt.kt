/*
 * Draws one selectable payment-provider row: a logo and name on the left, a points label and round
 * checkbox on the right, and a divider beneath. The row does not decide whether it is selected.
 * The caller supplies isSelected, and the row only reports taps by handing provider.id to
 * onItemClick and then to onSelectChange. A tap on the row body and a tap on the checkbox report
 * the same way. The checkbox's checked look comes only from isSelected, so it changes only when
 * the caller recomposes the row with a new value.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.domain.model.Provider
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun ProviderComponent(
    provider: Provider,
    isSelected: Boolean,
    onItemClick: (id: Int) -> Unit,
    onSelectChange: (bool: Int) -> Unit,
) {
    val selectedState = remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // The whole Column is clickable, so a tap anywhere in the row, including the logo,
                // name and divider area, reports this provider's id to both callbacks.
                selectedState.value = isSelected
                onItemClick(provider.id)
                onSelectChange(provider.id)
            },
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The Box has a fixed 25.dp height and holds two Rows, pinned to CenterStart and
        // CenterEnd, so the name group and the points group share one line at opposite edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                // The same placeholder drawable is shown while the image loads and when loading
                // fails, so a missing or broken provider.image still fills a 30 by 30 slot. A null
                // contentDescription marks the image as decorative for accessibility services.
                AsyncImage(
                    model = provider.image,
                    contentDescription = null,
                    modifier = Modifier
                        .height(30.dp)
                        .width(30.dp)
                        .align(Alignment.CenterVertically),
                    placeholder = painterResource(id = DrawableIds.providerPlaceholder),
                    error = painterResource(id = DrawableIds.providerPlaceholder)
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = provider.provider,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center,
                )

            }

            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // provider.points is passed as the format argument of the providerPoints string
                // resource, for example a points value of 120 filled into that resource's
                // placeholder.
                Text(
                    text = stringResource(StringResourceIds.providerPoints, provider.points),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center,
                )

                // checked is bound to isSelected rather than to selectedState. The lambda's new
                // checked value is not passed upward; both callbacks get only provider.id. So
                // whether a second tap on an already checked box clears the selection is up to the
                // caller.
                CircleCheckbox(
                    checked = isSelected,
                    enabled = true,
                ) {
                    selectedState.value = it
                    onItemClick(provider.id)
                    onSelectChange(provider.id)
                }
                Spacer(modifier = Modifier.width(10.dp))
            }

        }

        // The divider is inset 10.dp from each side. It sits 15.dp below the header Box because of
        // the Column's spacedBy arrangement.
        Divider(
            modifier = Modifier.padding(
                start = 10.dp,
                top = 0.dp,
                end = 10.dp,
                bottom = 0.dp
            ), color = ThemeColors.infoColor, thickness = 1.dp
        )

    }


}
