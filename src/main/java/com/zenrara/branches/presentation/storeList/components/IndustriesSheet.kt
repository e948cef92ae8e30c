/*
 * Renders a fixed-height scrollable panel of industries grouped under headings, highlighting the
 * selected one and reporting taps. IndustriesSheet writes each group's name and a divider, then
 * one IndustryItem per industry, each handed a remembered lambda that passes its own item to the
 * caller's onClick.
 */
package com.zenrara.branches.presentation.storeList.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenrara.branches.presentation.data.UiGroupedIndustries
import com.zenrara.branches.presentation.data.UiIndustryItem
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.spacing

@Composable
fun IndustriesSheet(
    industries: List<UiGroupedIndustries>,
    selectedIndustry: UiIndustryItem? = null,
    onClick: (UiIndustryItem) -> Unit,
) {
    // Height and horizontal padding come before verticalScroll, so the content scrolls inside
    // them; the vertical and navigation bar padding come after it and scroll with the content.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth()
            .height(450.dp)
            .padding(horizontal = MaterialTheme.spacing.medium)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 10.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        industries.forEach { group ->
            Text(
                text = group.name,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
            Spacer(modifier = Modifier.height(4.dp))
            PikDivider(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(4.dp))
            group.industries.forEach { item ->
                IndustryItem(
                    name = item.name,
                    selected = item == selectedIndustry,
                    onClick = remember(onClick, item) { { onClick(item) } },
                )
            }
        }
    }
}

@Composable
fun IndustryItem(
    modifier: Modifier = Modifier,
    name: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected rows use labelLarge on primaryContainer; others use bodyMedium on a transparent
    // background.
    val textStyle =
        if (selected) MaterialTheme.typography.labelLarge else MaterialTheme.typography.bodyMedium
    val backgroundColor =
        if (selected) MaterialTheme.colorScheme.primaryContainer else Color.Transparent
    Text(
        text = name,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.dp))
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(8.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = textStyle,
    )
}
