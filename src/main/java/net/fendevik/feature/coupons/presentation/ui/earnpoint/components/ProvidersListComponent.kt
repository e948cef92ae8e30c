/*
 * Renders a bordered, full-width column of provider rows, with one ProviderComponent for each item
 * and thin dividers between the rows. The component holds no state of its own: the caller supplies
 * the selected id and handles every callback. Each row's callbacks are wrapped so that the caller
 * also receives the provider's name, and for navigation a ProviderScreenEvent carrying the cartId.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.divider.HorizontalDivider
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem
import net.fendevik.feature.coupons.presentation.ui.earnpoint.data.ProviderScreenEvent
import net.fendevik.feature.coupons.presentation.ui.earnpoint.theme.EarnPointColors

@Composable
fun ProvidersListComponent(
    items: List<UiProvidersItem>,
    cartId: String,
    selectedProviderId: Int?,
    onGoTOProviderScreen: (ProviderScreenEvent) -> Unit,
    onSelectChange: (Int, String) -> Unit
) {
    // The border and vertical padding sit on the outer column, so all rows share one outlined
    // container.
    Column(
        Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color =EarnPointColors.earnPointColor4,
                shape = EvolvTheme.shapes.venus
            )
            .padding(top = EvolvTheme.spacing.medium,bottom=EvolvTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list still draws the bordered, padded container, but with no rows or dividers.
        items.forEachIndexed { index, provider ->
            val selected = selectedProviderId?.let { provider.providerId == it } ?: false
            // A row is enabled only when defaultMemberships has non-blank text, so null, "" or "
            // " disable it.
            val hasDefaultMemberships = !provider.defaultMemberships.isNullOrBlank()

            ProviderComponent(
                provider = provider,
                selected = selected,
                enabled = hasDefaultMemberships,
                onGoTOProviderScreen = {
                    onGoTOProviderScreen(ProviderScreenEvent.NavigateToProviderScreen(
                        provider, provider.providerName, cartId
                    ))
                },
                onSelectChange = { providerId ->
                    onSelectChange(providerId, provider.providerName)
                }
            )

            // Divider between rows, not after the last one
            if (index != items.lastIndex){
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = EvolvTheme.spacing.medium,
                        top = EvolvTheme.spacing.small,
                        end = EvolvTheme.spacing.medium,
                        bottom = EvolvTheme.spacing.small
                    ),
                    thickness = 1.dp,
                    color = EvolvTheme.colors.border.base
                )
            }
        }

    }
}
