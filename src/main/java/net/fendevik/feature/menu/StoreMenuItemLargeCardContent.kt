package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Large card content with image on top, content below.
 *
 * **Structure:**
 * - Image section (2:1 aspect ratio, rounded top corners)
 * - Content section:
 *   - Name (1 line) and price in a row
 *   - Description (1 line with ellipsis)
 *
 * @param scope Scope of the enclosing card
 */
class StoreMenuItemLargeCardContent(private val item: StoreMenuItem) {

    /**
     * scope is not used; the content lays itself out in its own full-width Column.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val appColors = EvolvTheme.colors

        // The card background matches the surface colour, so the areas left uncovered by the image
        // and text show the same colour.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(appColors.surface().primary().color()),
        ) {
            // 1. IMAGE (2:1 aspect ratio)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
            ) {
                // Only the top corners are rounded, so the image meets the text block without a
                // gap. Crop fills the 2:1 box and trims overflow instead of letterboxing.
                MenuItemImage(
                    modifier = Modifier
                        .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                        .fillMaxWidth(),
                    imageUrl = item.image,
                    contentScale = ContentScale.Crop
                )
            }

            // 2. CONTENT BANNER (symmetric padding)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = EvolvTheme.spacing.medium,
                        end = EvolvTheme.spacing.medium,
                        bottom = EvolvTheme.spacing.medium
                    )
            ) {
                // The name and the description are each capped at screen width / 1.4. For example,
                // a 360 dp screen gives about 257 dp, which leaves room for the price. The
                // weighted Spacer takes the remaining width and keeps the price at the end.
                Row(
                    modifier = Modifier
                        .background(EvolvTheme.colors.surface.primary.color)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Name (1 line max)
                    Text(
                        text = item.name,
                        modifier = Modifier.widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp),
                        color = EvolvTheme.primaryTextColor(),
                        maxLines = 1,
                        style = EvolvTheme.typography.title.medium
                    )

                    // Spacer to push price to the end
                    Spacer(modifier = Modifier.weight(1f))

                    // The price is shown exactly as the string is given; no currency formatting
                    // happens here.
                    Text(
                        text = item.price,
                        color = EvolvTheme.primaryTextColor(),
                        textAlign = TextAlign.Start,
                        style = EvolvTheme.typography.body.medium.bold
                    )
                }

                // Description (1 line with ellipsis)
                Text(
                    text = item.description,
                    modifier = Modifier.widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp),
                    color = EvolvTheme.colors.content.muted.color,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = EvolvTheme.typography.body.small.regular
                )
            }
        }
    }
}
