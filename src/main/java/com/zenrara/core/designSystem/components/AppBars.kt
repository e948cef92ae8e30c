/*
 * Two top bars that share the same private title and back-button slots, so both render the title
 * the same way and show the arrow under the same flag. They differ only in the Material 3 bar they
 * wrap and the colors helper they call. Both paint the container in the theme's background color
 * and pass the caller's actions row through unchanged.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.zenrara.core.designSystem.DrawableResources

/**
 * The shop's top bar: the title at the start, a back arrow when [showBackButton] is set, and
 * optional actions at the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun pikAppBar(
    modifier: Modifier = Modifier,
    title: String,
    showBackButton: Boolean = false,
    onBackClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { AppBarTitle(title) },
        modifier = modifier,
        navigationIcon = { BackButton(showBackButton, onBackClick) },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background),
    )
}

/** The same bar with the title centred. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun pikCenterAlignedAppBar(
    modifier: Modifier = Modifier,
    title: String,
    showBackButton: Boolean = false,
    onBackClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    CenterAlignedTopAppBar(
        title = { AppBarTitle(title) },
        modifier = modifier,
        navigationIcon = { BackButton(showBackButton, onBackClick) },
        actions = actions,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = MaterialTheme.colorScheme.background),
    )
}

@Composable
private fun AppBarTitle(title: String) {
    // The title is held to one line, and a long title is cut with an ellipsis instead of wrapping
    // onto a second line.
    Text(title, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

@Composable
private fun BackButton(show: Boolean, onBackClick: () -> Unit) {
    // When show is false nothing is emitted, so the navigation slot stays empty and onBackClick
    // cannot be triggered.
    if (show) {
        IconButton(onClick = onBackClick) {
            // The description is a fixed English string that accessibility services read, not a
            // string resource.
            Icon(painter = painterResource(DrawableResources.backIcon), contentDescription = "Back")
        }
    }
}
