/*
 * Draws the top part of the cart screen. Header emits the availability and item warnings, followed
 * by a padded column with the store name and an optional item count. It has no container of its
 * own, so the parent layout decides how these three pieces stack. NavigationBar places a back
 * arrow at the start and a centred title in one box, then a thin divider after it, again as
 * siblings in the caller's layout.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.indication.rememberIndication
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds

@Composable
fun Header(
    restaurantName: String,
    itemsCount: Int?,
    availabilityText: String?,
    isAvailable: Boolean?,
    scheduleText: String?,
    isScheduled: Boolean?,
    isClosed: Boolean?,
    showItemsWarning: Boolean?,
    showItemsLimitWarning: Boolean?
) {
    // The nullable availability and schedule values go to the warning composable as they arrive,
    // so that composable decides how a null is shown.
    RestaurantAvailabilityWarningMessage(
        status = availabilityText,
        isBusy = isAvailable,
        closedText = scheduleText,
        isAvailable = isScheduled,
        isClosed = isClosed
    )
    ItemsWarningMessage(
        isMissing = showItemsWarning,
        isChanged = showItemsLimitWarning
    )
    // Large spacing is applied on top and on both sides, with nothing at the bottom.
    Column(
        modifier = Modifier
            .padding(top = EvolvTheme.spacing.large)
            .padding(
                horizontal = EvolvTheme.spacing.large
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Names longer than two lines end in an ellipsis; filling the width lets start alignment
        // hold across the whole row.
        Text(
            text = restaurantName,
            modifier = Modifier.fillMaxWidth(),
            style = EvolvTheme.typography.heading.medium,
            color = EvolvTheme.colors.content.primary.color,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            maxLines = 2
        )
        // A null count hides this line, while zero is still shown through the format string.
        itemsCount?.let {
            Text(
                text = stringResource(StringResourceIds.cartItemsCount, itemsCount),
                style = EvolvTheme.typography.paragraph.medium.regular,
                color = EvolvTheme.colors.content.secondary.color
            )
        }
    }
}

@Composable
fun NavigationBar(
    onBackClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = EvolvTheme.spacing.large,
                vertical = EvolvTheme.spacing.medium
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The unbounded ripple with a 25 dp radius reaches past the small icon, and the remembered
        // interaction source keeps the same instance across recompositions. No content description
        // is given, so screen readers get no label for this button.
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.backArrow),
            contentDescription = null,
            modifier = Modifier
                .size(EvolvTheme.iconSizes.small)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberIndication(bounded = false, radius = 25.dp),
                    onClick = onBackClicked
                ),
            tint = EvolvTheme.colors.content.primary.color,
        )
        // Centred in the box on its own, independent of the arrow's start position.
        Text(
            text = stringResource(StringResourceIds.cartTitle),
            style = EvolvTheme.typography.paragraph.medium.regular,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.Center)
        )
    }
    // Drawn after the box rather than inside it, so it follows the parent's layout as a separate
    // sibling.
    Divider(
        color = EvolvTheme.colors.border.base,
        thickness = 0.5.dp
    )
}
