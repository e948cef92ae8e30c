/*
 * A tab row and its tabs, both styled from the theme. The row uses the background color for its
 * container and primary for its content, and each tab shows its text in titleSmall.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The design system's tab row (written from the store page's call): [tabs] holds one [PikTab] per page. */
@Composable
fun PikTabRow(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    tabs: @Composable () -> Unit,
) {
    // selectedTabIndex chooses which emitted tab the indicator sits under, so it should be the
    // index of one of the PikTab calls made in tabs.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.primary,
        tabs = tabs,
    )
}

@Composable
fun PikTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        text = { Text(text = text, style = MaterialTheme.typography.titleSmall) },
    )
}
