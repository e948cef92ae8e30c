/*
 * Shows an image either from a bundled drawable, painted at once, or from a URL string loaded
 * asynchronously through Coil. Both overloads hand the modifier, description and scaling straight
 * to the image composable.
 */
package com.zenrara.core.designSystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.Transformation
import com.zenrara.core.designSystem.DrawableResources

@Composable
fun LoadImage(
    @DrawableRes resourceId: Int,
    modifier: Modifier = Modifier,
    contentDescription: String = "",
    contentScale: ContentScale = ContentScale.Fit
) {

    val painter = painterResource(resourceId)



    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale
    )
}

@Composable
fun LoadImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    contentDescription: String = "",
    contentScale: ContentScale = ContentScale.Fit,

    transformation: Transformation? = null
) {
    val context = LocalContext.current
    // The builder stays unbuilt so that an optional transformation can still be added; build()
    // runs only when the request is passed to AsyncImage.
    val request = ImageRequest.Builder(context = context)
        .data(imageUrl)



    // A null transformation leaves the request untouched, so the image is shown as loaded; the
    // builder is changed in place, so the returned value need not be kept.
    transformation?.let {
        request.transformations(it)
    }

    // The same drawable serves as placeholder and as error image
    AsyncImage(
        model = request.build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(id = DrawableResources.imagePlaceholder),
        error = painterResource(id = DrawableResources.imagePlaceholder),
        contentScale = contentScale
    )
}
