/*
 * Draws one tappable category row with a remote thumbnail and the category name, spaced and
 * coloured from EvolvTheme tokens. The caller supplies the name, the image URL and the click
 * action, and the row calls that action on any tap within its width.
 */
package net.fendevik.core.ui.sharedcomponent.listitems.category

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage

/**
 * One row of a category list: the category's image, then its name. The whole row is the tap
 * target.
 */
@Composable
fun CategoryItem(
    categoryName: String,
    image: String,
    onCategoryClick: () -> Unit,
) {
    // clickable comes before padding, so the vertical padding lies inside the tap area and the
    // click feedback covers the full row height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCategoryClick() }
            .padding(vertical = EvolvTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium),
    ) {
        // Crop scales the image to cover the 40dp box and cuts what overflows, so images of any
        // aspect ratio end up the same size; clip then trims them to EvolvTheme.shapes.venus.
        FendevikRemoteImage(
            modifier = Modifier
                .size(40.dp)
                .clip(EvolvTheme.shapes.venus),
            imageUrl = image,
            contentScale = ContentScale.Crop,
        )
        // Text here is the Evolv component, so its colour and style are set explicitly rather than
        // inherited.
        Text(
            text = categoryName,
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.paragraph.medium.regular,
        )
    }
}
