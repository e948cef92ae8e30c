/*
 * Two empty-view icon slots that take a String but ignore it. CloudBroken and Face both draw the
 * same emptyViewIcon with 4 dp of start padding, so the two render identically.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources

object EmptyViewComposables {
    val CloudBroken: @Composable (String) -> Unit = {
        LoadImage(
            resourceId = DrawableResources.emptyViewIcon,
            modifier = Modifier.padding(start = 4.dp),
        )
    }

    val Face: @Composable (String) -> Unit = {
        LoadImage(resourceId = DrawableResources.emptyViewIcon, modifier = Modifier.padding(start = 4.dp))
    }
}
