/*
 * Draws one compact menu row, with a text column on the left and a square image on the right, and
 * the whole row clickable. Tapping anywhere in the row hands the same menuItem back through
 * onItemClick. The text shows the item's name, description, calories, side items, option groups,
 * extras and price. Spacing, colors, typography and shapes all come from EvolvTheme.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun StoreMenuItemSmall(
    menuItem: StoreMenuItem,
    onItemClick: (StoreMenuItem) -> Unit
) {
    // The theme is read once here and reused for every spacing, color, typography and shape value
    // below.
    val theme = EvolvTheme

    // Padding comes after clickable, so the tap area covers the full row width, including its
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClick(menuItem)
            }
            .padding(
                horizontal = theme.spacing.large,
                vertical = theme.spacing.medium
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In a Row, weight(1f) gives this column whatever width is left after the image is
        // measured. Long text therefore wraps instead of pushing the image aside, and the end
        // padding keeps a gap before the image.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(
                    end = theme.spacing.large
                )
        ) {
            Text(
                text = menuItem.itemName.trim(),
                textAlign = TextAlign.Start,
                style = theme.typography.heading.small
            )

            // The description is skipped only when it is an empty string; a whitespace-only
            // description still renders, as blank text after trim.
            if (menuItem.description.isNotEmpty()) {
                Text(
                    text = menuItem.description.trim(),
                    color = theme.colors.content.secondary.color,
                    textAlign = TextAlign.Start,
                    style = theme.typography.paragraph.small.regular,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The third argument is always an empty list, and extras are reduced to their names,
            // with null passed through when extras is null.
            MenuItemTags(
                Modifier.padding(top = theme.spacing.small),
                menuItem.calories.value.toInt(),
                menuItem.calories.burnRateInMinutes,
                emptyList(),
                menuItem.sideItems,
                menuItem.optionGroups,
                menuItem.extras?.map { it.name },
            )

            // The price appears below the tags, separated by large top padding, and shows the
            // priceWithCurrency string unchanged.
            Text(
                text = menuItem.priceWithCurrency,
                style = theme.typography.paragraph.medium.emphasized,
                color = theme.colors.content.primary.color,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .padding(top = theme.spacing.large),
            )
        }

        // The border and the clip share theme.shapes.venus, so the outline follows the clipped
        // corners; Crop fills the whole 128dp square.
        MenuItemImage(
            Modifier
                .wrapContentSize()
                .border(
                    0.5.dp,
                    theme.colors.border.base,
                    theme.shapes.venus
                )
                .clip(theme.shapes.venus)
                .size(128.dp),
            menuItem.image,
            contentScale = ContentScale.Crop,
        )
    }
}
