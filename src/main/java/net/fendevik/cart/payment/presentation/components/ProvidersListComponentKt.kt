/*
 * Renders a bordered column of provider rows, one ProviderComponent per item, in list order. The
 * selected row is found by comparing selectedIndex with each provider's id, not with its list
 * position. Each tap is forwarded to onSelectChange with the tapped provider's id. The new
 * selection shows only when the caller passes that id back as selectedIndex.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.cart.payment.domain.model.Provider
import net.fendevik.core.theme.ThemeColors

@Composable
fun ProvidersListComponent(
    items: List<Provider>,
    selectedIndex: Int?,
    onSelectChange: (Int) -> Unit
) {
    val selectedState = remember {
        mutableStateOf<Int?>(null)
    }
    // ProviderComponent calls this with provider.id, so the value named index here is an id.
    val onItemClick: (Int) -> Unit = { index ->
        selectedState.value = index
    }

    // The border is drawn before the padding, so the padding insets the rows 10.dp from the top
    // edge only. The last row's divider therefore sits directly above the bottom border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                1.dp, ThemeColors.infoColor,
                RoundedCornerShape(10.dp)
            )
            .padding(
                start = 0.dp,
                top = 10.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        items.forEach {
            // Suppose selectedIndex is 7 and the items have ids 3, 7 and 9: only the row with id 7
            // is checked. If selectedIndex is null, no row is checked. If two items share the
            // selected id, both rows show as checked.
            val isSelected = selectedIndex != null && it.id == selectedIndex
            ProviderComponent(
                provider = it,
                isSelected = isSelected,
                onItemClick = onItemClick,
                onSelectChange = { id -> onSelectChange(id) }
            )
        }

    }


}
