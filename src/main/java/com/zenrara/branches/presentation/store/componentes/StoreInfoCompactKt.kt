/*
 * Shows a compact store header: a small image card beside the store name, with a second line
 * holding an open/closed status dot and the branch name. Status colors come from the theme's
 * positive and negative content colors.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.ui.common.components.cardView.CardView

@Composable
fun StoreInfoCompact(
    modifier: Modifier,
    storeName: String,
    branchName: String,
    imageUrl: String,
    isOpen: Boolean
) {
    // These colors are read here, in composable scope, because the Canvas draw lambda below is not
    // composable and cannot read MaterialTheme.
    val activeColor = MaterialTheme.colorScheme.positiveContent
    val inactiveColor = MaterialTheme.colorScheme.negativeContent

    // animateContentSize animates size changes, for example when a longer store or branch name
    // arrives, and wrapContentHeight lets the row take its children's height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is a fixed 38 by 38 dp square, so the text column gets the remaining width
        // after the 12 dp gap.
        CardView(
            imageUrl = imageUrl,
            width = 38.dp,
            height = 38.dp,
        )

        Column(
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // maxLines = 1 keeps the store name on a single line.
                Text(
                    text = storeName,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Status dot: open or closed color
                Canvas(modifier = Modifier.size(10.dp)) {
                    // With no radius given, drawCircle uses half the smaller canvas side, so the
                    // 10 dp canvas gives a centered 5 dp radius dot.
                    drawCircle(
                        color = if (isOpen) activeColor else inactiveColor,
                    )
                }
                // No line limit is set here, so a long branch name can wrap onto several lines.
                Text(
                    text = branchName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
