/*
 * Composable pieces for a home app bar: two address rows, a wallet balance card, a round search
 * button and a search field that only acts as a button. Both address views shorten and join two
 * optional lines the same way, and draw nothing when the joined text is empty. The wallet card
 * likewise draws nothing for a null balance. The views hold no state, and every tap goes straight
 * to the callback the caller passes in.
 */
package net.fendevik.core.ui.appbar.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import net.fendevik.core.ui.DrawableResources
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikTextField
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Centred address chip: the location icon, the joined text and an arrow form one row, and a tap
 * anywhere on the row calls onLocationClicked. For example, a 20-character firstLine keeps its
 * first 16 characters, and a 10-character secondLine is kept whole, so the text becomes 16 + 2 +
 * 10 = 28 characters.
 */
@Composable
internal fun CenterAlignedAddressView(
    modifier: Modifier = Modifier,
    firstLine: String?,
    secondLine: String?,
    onLocationClicked: () -> Unit
) {

    // Each line is shortened before the present ones are joined
    val fullLocationInfo = listOfNotNull(
        firstLine?.take(16),
        secondLine?.take(25)
    ).joinToString(separator = ", ")

    // With both lines null the joined string is empty, so nothing is composed and the chip takes
    // no space.
    if (fullLocationInfo.isNotEmpty()) {
        // The clip comes before clickable so the touch ripple stays inside the theme shape.
        Row(
            modifier = modifier
                .wrapContentWidth()
                .clip(EvolvTheme.shapes.neptune)
                .clickable { onLocationClicked.invoke() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Icon(
                painter = painterResource(DrawableResources.LOCATION),
                contentDescription = null,
                modifier = Modifier.size(EvolvTheme.iconSizes.small),
                tint = EvolvTheme.colors.content.accent.primary
            )
            Spacer(modifier = Modifier.width(width = EvolvTheme.spacing.small))

            // A weight with fill = false lets the text shrink below its natural width when the row
            // is tight, so the arrow icon stays on screen and the text ends in an ellipsis; when
            // space is ample, the text takes only the width it needs.
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = fullLocationInfo,
                color = EvolvTheme.colors.content.primary.color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = EvolvTheme.typography.paragraph.medium.regular
            )

            Spacer(modifier = Modifier.width(width = EvolvTheme.spacing.small))

            Icon(
                painter = painterResource(DrawableResources.ARROW),
                contentDescription = null,
                modifier = Modifier.size(EvolvTheme.iconSizes.small),
                tint = EvolvTheme.colors.content.secondary.color
            )
        }
    }
}

/**
 * Left-aligned variant: the location icon sits in its own square card, and the text and arrow form
 * a second clickable row; both targets call the same onLocationClicked.
 */
@Composable
internal fun AddressView(
    firstLine: String?,
    secondLine: String?,
    onLocationClicked: () -> Unit
) {

    // Each line is shortened before the present ones are joined
    val fullLocationInfo = listOfNotNull(
        firstLine?.take(16),
        secondLine?.take(25)
    ).joinToString(separator = ", ")


    if (fullLocationInfo.isNotEmpty()) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The card is sized to the large icon size and has its own clickable, separate from
            // the text row beside it.
            Card(
                modifier = Modifier.size(EvolvTheme.iconSizes.large)
                    .clickable(onClick = onLocationClicked),
                shape = EvolvTheme.shapes.neptune,
                colors = CardDefaults.cardColors(
                    containerColor = EvolvTheme.colors.surface.primary.color,
                ),
                content = {
                    Icon(
                        painter = painterResource(DrawableResources.LOCATION),
                        contentDescription = null
                    )
                }
            )
            Row(
                modifier = Modifier.clickable(onClick = onLocationClicked),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The end padding keeps the text apart from the arrow, and a long text is cut to
                // one line with an ellipsis.
                Text(
                    modifier = Modifier.padding(end = EvolvTheme.spacing.xSmall),
                    text = fullLocationInfo,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = EvolvTheme.typography.paragraph.medium.regular
                )

                Icon(
                    painter = painterResource(DrawableResources.ARROW),
                    contentDescription = null,
                    modifier = Modifier.size(EvolvTheme.iconSizes.small),
                    tint = EvolvTheme.colors.content.primary.color
                )
            }
        }
    }
}

@Composable
internal fun WalletView(modifier: Modifier = Modifier, balance: Int?) {
    // A null balance draws nothing; otherwise the number is shown with plain toString, so 1500
    // appears as "1500" with no grouping or currency.
    balance?.let {
        Card(
            modifier = modifier,
            shape = EvolvTheme.shapes.neptune,
            colors = CardDefaults.cardColors(
                containerColor = EvolvTheme.colors.surface.primary.color
            ),
            content = { Text(text = it.toString()) }
        )
    }
}

@Composable
internal fun SearchIcon(onSearchClicked: () -> Unit) {
    // Padding comes before size, so the button's own area is 37 dp and the end padding is added
    // outside it.
    IconButton(
        onClick = { onSearchClicked.invoke() },
        modifier = Modifier
            .padding(end = EvolvTheme.spacing.medium)
            .size(size = 37.dp),
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = EvolvTheme.colors.surface.secondary.color,
            contentColor = EvolvTheme.colors.content.secondary.color
        ),
        content = { Icon(imageVector = Icons.Default.Search, contentDescription = null) }
    )
}

/**
 * backgroundColor is used only as the tint of the leading search icon.
 */
@Composable
internal fun SearchView(backgroundColor: Color, onSearchClicked: () -> Unit) {
    // One shape is used for both the clip and the field outline, so the tap ripple follows the
    // drawn border.
    val shape = RoundedCornerShape(30.dp)

    // The field is disabled, its text is fixed to empty and text changes are ignored, so it cannot
    // be edited; the clickable in its modifier is what calls onSearchClicked.
    FendevikTextField(
        modifier = Modifier.fillMaxWidth()
            .padding(end = EvolvTheme.spacing.medium)
            .clip(shape)
            .clickable(onClick = onSearchClicked),
        text = "",
        onTextChange = {},
        enabled = false,
        shape = shape,
        contentPadding = PaddingValues(
            horizontal = EvolvTheme.spacing.large,
            vertical = EvolvTheme.spacing.small
        ),
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
                tint = backgroundColor
            )
        },
        trailingIcon = { Icon(imageVector = Icons.Default.Menu, contentDescription = null) },
    )
}

/**
 * By default the search icon takes the theme's secondary content colour.
 */
@Composable
internal fun HomeAppBarSearchView(
    backgroundColor: Color = EvolvTheme.colors.content.secondary.color,
    onSearchClicked: () -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchView(backgroundColor, onSearchClicked)
        // The xLarge spacer below the field is part of this view's height, so callers get that gap
        // without adding one.
        Spacer(modifier = Modifier.height(height = EvolvTheme.spacing.xLarge))
    }
}
