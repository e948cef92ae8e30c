/*
 * Draws a one-row top bar for a menu item, with a close button on the left, the item name centred
 * in the remaining width, and either a share button or a fixed-width spacer on the right. The
 * caller decides whether sharing is shown and supplies the click handlers. The close handler is
 * optional.
 */
package net.fendevik.feature.menu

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
    onClose: (() -> Unit)? = null,
    onShare: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(EvolvTheme.spacing.small),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            icon = painterResource(R.drawable.ic_close_item_details),
            onClick = { onClose?.invoke() },
            style = IconButtonProperties.Style.OnMaterial,
            size = IconButtonProperties.Size.Small
        )
        // weight(1f) gives the title all the width the two side slots leave, so a long name is cut
        // to one line with an ellipsis instead of pushing the buttons out.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = itemName,
                color = EvolvTheme.colors.content.primary.color,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = EvolvTheme.typography.heading.small
            )
        }
        if (showShare) {
            IconButton(
                icon = painterResource(R.drawable.ic_store_share),
                onClick = { onShare() },
                style = IconButtonProperties.Style.OnMaterial,
                size = IconButtonProperties.Size.Small
            )
        } else {
            // Keeps the right slot filled when sharing is hidden, so the weighted title box does
            // not take that width and shift the name toward the right edge.
            Spacer(modifier = Modifier.width(45.dp))
        }
    }
}
