/*
 * Holds ready-made composable lambdas for a lazy list and its header: two empty-state items, a
 * loading item, a bottom spacer and a live-videos header row. Because they are vals of an object,
 * each lambda is built once, and every caller gets the same instance on every recomposition.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.ListLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.home.ResourceIds

// Composable lambdas shared by the home screen
internal object HomeScreenSingletons {
    /**
     * Fills the whole item slot and shows the message from ResourceIds.emptyListMessage in a
     * PikEmptyView.
     */
    val firstEmptyItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            PikEmptyView(text = stringResource(ResourceIds.emptyListMessage))
        }
    }

    /**
     * Has the same content as firstEmptyItem, including the same message resource, but is a
     * separate lambda instance.
     */
    val secondEmptyItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            PikEmptyView(text = stringResource(ResourceIds.emptyListMessage))
        }
    }

    /**
     * Delegates entirely to ListLoadingIndicator with its default arguments.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = { ListLoadingIndicator() }

    /**
     * Adds a fixed 50dp of vertical empty space wherever the caller places it in the list.
     */
    val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(50.dp))
    }

    /**
     * Unlike the other members, this lambda has no LazyItemScope receiver, so it can be called
     * from any composable context.
     */
    val liveVideosHeader: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
        ) {
            // The icon and the label both use the theme's primary color and are separated by the
            // theme's item spacing.
            Icon(
                painter = painterResource(DrawableResources.liveVideosIcon),
                contentDescription = "liveVideos",
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                text = stringResource(ResourceIds.liveVideosLabel),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
