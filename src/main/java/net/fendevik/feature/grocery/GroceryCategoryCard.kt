/*
 * Draws a tappable category tile: a cropped remote image above a centred title of at most two
 * lines. The caller owns the width through a Dp state, and the height wraps its content, with the
 * image and title sharing it in a three-to-one ratio. For a bounded height of 120 dp, that gives a
 * 90 dp image and a 30 dp title.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage

/**
 * The ColumnScope receiver only limits where the card can be called. The weight modifiers below
 * belong to the inner Column's own scope.
 */
@Composable
fun ColumnScope.GroceryCategoryCard(
    onClick: () -> Unit,
    sizeState: MutableState<Dp>,
    imageUrl: String,
    title: String
) {
    // sizeState.value is read during composition, so a new width recomposes the card.
    Column(
        modifier = Modifier
            .width(width = sizeState.value)
            .wrapContentHeight()
            .background(Color.White)
            .clickable {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Crop fills the weighted area without stretching, and the theme shape clips the overflow.
        FendevikRemoteImage(
            url = imageUrl,
            modifier = Modifier
                .weight(3f)
                .fillMaxWidth()
                .clip(EvolvTheme.shapes.venus),
            contentScale = ContentScale.Crop
        )
        // A title longer than two lines is cut with an ellipsis, not allowed to grow the card.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = EvolvTheme.spacing.small,
                    vertical = EvolvTheme.spacing.small
                )
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = EvolvTheme.typography.body.medium
        )

    }
}
