/*
 * Draws a one-row header with a back icon on the left, the item name in the middle, and either a
 * share icon or a fixed 45 dp spacer on the right. The middle box takes whatever width the two
 * ends leave. Because of this, the title stays centered only while both ends are about the same
 * width, and the spacer stands in for the share icon to keep that balance. Back is optional and
 * does nothing when null. Share must always be passed, but the user can reach it only when
 * showShare is true.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun MenuItemTopBar(
    itemName: String,
    showShare: Boolean,
    onBack: (() -> Unit)? = null,
    onShare: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(EvolvTheme.spacing.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            painter = painterResource(R.drawable.drawable_8),
            onClick = { onBack?.invoke() },
            style = IconButtonProperties.Style.OnMaterial,
            size = IconButtonProperties.Size.Small
        )
        // weight(1f) gives this box all the width left after both fixed-size ends, so a long name
        // is cut to one line with an ellipsis instead of pushing the right end out of the row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = itemName,
                style = EvolvTheme.typography.heading.small,
                textAlign = TextAlign.Center,
                color = EvolvTheme.colors.content.primary.color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        if (showShare) {
            IconButton(
                painter = painterResource(R.drawable.drawable_26),
                onClick = onShare,
                style = IconButtonProperties.Style.OnMaterial,
                size = IconButtonProperties.Size.Small
            )
        } else {
            // This keeps the right end occupied when there is no share icon, so the title's box
            // does not stretch to the edge and drift off center.
            Spacer(Modifier.width(45.dp))
        }
    }
}
