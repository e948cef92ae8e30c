/*
 * Draws a row of text tabs for coupon categories, underlining the tab whose isSelected flag is
 * set. Clicks are passed back to the caller as the tapped CouponTab. The row never changes the
 * selection itself, so the caller must supply a new list with updated flags.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.coupons.presentation.data.CouponTab

@Composable
fun TextTabRow(
    tabsList: List<CouponTab>,
    onTabClick: (CouponTab) -> Unit
) {
    // When several tabs are flagged as selected, the first one in the list wins for both the
    // indicator and the selected styling.
    val selectedIndex = tabsList.indexOfFirst { it.isSelected }

    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier,
        containerColor = EvolvTheme.colors.surface.primary.color,
        indicator = { tabPositions ->
            Box(
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[selectedIndex])
                    .height(2.dp)
                    .background(EvolvTheme.colors.surface.accent.value1)
            )
        }
    ) {
        // Selection is compared by index rather than by the flag, so at most one tab renders as
        // selected.
        tabsList.forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onTabClick(tab) },
                modifier = Modifier.fillMaxWidth(),
                text = {
                    Text(
                        text = tab.couponName,
                        color = EvolvTheme.colors.content.primary.color,
                        maxLines = 1,
                        style = EvolvTheme.typography.paragraph
                            .medium.regular.copy(fontSize = 14.sp)
                    )
                },
                selectedContentColor = EvolvTheme.colors.content.primary.color,
                unselectedContentColor = EvolvTheme.colors.content.secondary.color
            )
        }
    }
}
