/*
 * Shows a remote image loaded by URL at full width, with a close icon laid over its top-left
 * corner that calls onClose when tapped. The Box stacks its children in order, so the icon,
 * declared second, is drawn above the image.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
internal fun FullScreenImageContent(
    placeholderRes: Int,
    errorRes: Int,
    imageUrl: String,
    contentDescription: String,
    closeIconRes: Int,
    onClose: () -> Unit,
) {
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        val spacing = EvolvTheme.spacing
        val iconSizes = EvolvTheme.iconSizes
        // Coil shows placeholderRes while the URL loads and errorRes if the load fails. FillWidth
        // scales the image to the full width, so its height follows the aspect ratio. Only the top
        // two corners are rounded, by spacing.large.
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(topStart = spacing.large, topEnd = spacing.large),
                    ),
            placeholder = painterResource(placeholderRes),
            error = painterResource(errorRes),
            contentScale = ContentScale.FillWidth,
        )
        // Padding comes after size here, so it is taken out of the xSmall box and leaves less room
        // for the icon itself. Because clickable comes after padding, only the inner, padded-in
        // area responds to taps.
        Image(
            painter = painterResource(closeIconRes),
            contentDescription = "Close",
            modifier =
                Modifier
                    .size(iconSizes.xSmall)
                    .padding(start = spacing.medium, top = spacing.medium)
                    .align(Alignment.TopStart)
                    .clickable(onClick = onClose),
        )
    }
}
