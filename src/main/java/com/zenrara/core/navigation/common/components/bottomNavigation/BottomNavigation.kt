/*
 * Draws the bottom navigation bar, sliding it in or out horizontally when visibility changes, and
 * draws one item per BottomNavDestinations entry. The caller's isSelected predicate decides which
 * item is highlighted by comparing each entry with the last selected entry held in saveable state.
 * A match is written back into that state so it survives recreation. Clicks are only passed to
 * onItemClick; the bar does no navigation itself.
 */
package com.zenrara.core.navigation.common.components.bottomNavigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.components.PikNavigationBar
import com.zenrara.core.designSystem.components.PikNavigationBarItem

@Composable
fun BottomNavigation(
    visible: Boolean,
    badgeCount: Int? = null,
    isSelected: (BottomNavDestinations, BottomNavDestinations) -> Boolean,
    onItemClick: (BottomNavDestinations) -> Unit
) {
    // Starts at Home and is then updated during composition, so after a configuration change
    // isSelected still sees the last matched entry.
    var selectedDestination by rememberSaveable { mutableStateOf(BottomNavDestinations.Home) }

    // Keyed on visible: entering and exiting both slide by the full width over 300 ms, and while
    // hidden an empty full-width Box stands in for the bar.
    AnimatedContent(
        visible,
        label = "BottomNavigation",
        transitionSpec = {
            slideInHorizontally(
                animationSpec = tween(300),
                initialOffsetX = { it }
            ) togetherWith slideOutHorizontally(
                animationSpec = tween(300),
                targetOffsetX = { it }
            )
        }
    ) {
        if (it) PikNavigationBar(containerColor = MaterialTheme.colorScheme.background) {
            BottomNavDestinations.entries.forEach { destination ->
                val selected = isSelected(destination, selectedDestination)
                val icon = destination.icon
                val title = stringResource(destination.title)
                // Writing an equal value leaves the state unchanged, so this triggers another
                // composition only when the selection moves to a different entry.
                if (selected) selectedDestination = destination
                // Only the Carts item receives badgeCount; every other item passes null.
                PikNavigationBarItem(
                    modifier = Modifier.weight(1f),
                    icon = icon,
                    label = title,
                    badgeCount = if (destination == BottomNavDestinations.Carts) badgeCount else null,
                    contentDescription = stringResource(destination.title),
                    selected = selected,
                    onClick = {
                        onItemClick(destination)
                    }
                )
            }
        } else Box(modifier = Modifier.fillMaxWidth())
    }
}
