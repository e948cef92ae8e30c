/*
 * Shows a white floating action button that runs onClick, raised from the bottom by bottomPadding,
 * which is 80dp unless the caller passes another value.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CurrentLocationFab(
    bottomPadding: Dp = 80.dp,
    onClick: () -> Unit
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.padding(bottom = bottomPadding),
        backgroundColor = Color.White,
        content = ComposableSingletonsCurrentLocationFabKt.lambda_1
    )
}
