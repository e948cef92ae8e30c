/*
 * Draws one user card of the game as a rounded, clickable box filled by the card's image, which is
 * loaded from imageURL and cropped to the box.
 */
package net.fendevik.nationalday.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.nationalday.domain.model.UserCard

/**
 * The caller's modifier comes first in the chain, so any size or padding it gives lies outside the
 * rounded, clickable area.
 */
@Composable
fun GameCard(
    modifier: Modifier = Modifier,
    itemData: UserCard,
    onItemClick: (UserCard) -> Unit,
) {
    // Clipping comes before clickable, so the ripple is also rounded at 12dp. A click passes the
    // whole UserCard back, not only its id.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable { onItemClick(itemData) },
    ) {
        // The same placeholder is shown while loading and when loading fails.
        AsyncImage(
            model = itemData.imageURL,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            placeholder = painterResource(id = R.drawable.card_placeholder),
            error = painterResource(id = R.drawable.card_placeholder),
            contentScale = ContentScale.Crop
        )
    }
}
