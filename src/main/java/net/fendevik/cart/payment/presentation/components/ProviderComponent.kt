/*
 * Draws one selectable payment provider entry: a 25 dp band with the provider's image and name at
 * the start, a points label and circle checkbox at the end, then a divider. The entry does not
 * decide selection itself. A tap on the entry or on the checkbox reports the provider's id through
 * both callbacks, and the parent passes the selection back as isChecked, which drives the
 * checkbox.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.cart.payment.domain.model.PaymentProvider
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * A list of these entries shows one selection only if the caller keeps a single selected id and
 * compares it for each provider to build isChecked.
 */
@Composable
fun ProviderComponent(
    provider: PaymentProvider,
    isChecked: Boolean,
    onItemClick: (Int) -> Unit,
    onSelectChange: (Int?) -> Unit
) {
    var checked by remember { mutableStateOf(false) }

    // The clickable spans the whole column, divider included. On both tap paths, onItemClick runs
    // before onSelectChange.
    Column(
        modifier = Modifier.fillMaxSize().clickable {
            checked = isChecked
            onItemClick(provider.id)
            onSelectChange(provider.id)
        },
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        // The Box lets both rows share one line, each aligned to its own edge, instead of laying
        // them out in sequence.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
        ) {

            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                // The same placeholder drawable shows while loading and on failure, and the fixed
                // 30 by 30 dp size holds in every case.
                AsyncImage(
                    model = provider.image,
                    contentDescription = null,
                    modifier = Modifier
                        .height(30.dp)
                        .width(30.dp)
                        .align(Alignment.CenterVertically),
                    placeholder = painterResource(id = R.drawable.restaurant_placeholder),
                    error = painterResource(id = R.drawable.restaurant_placeholder),
                )

                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = provider.name,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = AppColors.textSecondary(),
                    fontSize = 12.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }

            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The label text comes from the resource's format string, with provider.points as
                // its argument.
                Text(
                    text = stringResource(R.string.lbl_earn_points, provider.points),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = AppColors.textSecondary(),
                    fontSize = 12.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                // The checkbox reflects isChecked, not its own toggled value, so it changes only
                // after the parent updates the selection.
                CircleCheckbox(checked = isChecked, true, onCheckedChange = {
                    checked = it
                    onItemClick(provider.id)
                    onSelectChange(provider.id)
                })
                Spacer(modifier = Modifier.width(10.dp))
            }

        }
        // The 10 dp horizontal padding lines up with the 10 dp spacers at the row edges.
        Divider(
            modifier = Modifier.padding(horizontal = 10.dp),
            color = AppColors.divider(),
            thickness = 1.dp,
            startIndent = 0.dp
        )
    }
}
