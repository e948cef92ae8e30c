/*
 * Shows a modal dialog describing one game card: a remote image, a bold title and a description on
 * a white rounded panel, with a round close icon over the panel's top-right corner. A dismiss
 * request from the dialog (such as a back press or outside tap) and a tap on the close icon both
 * call the same onDismiss callback. The composable keeps no visibility state of its own, so the
 * caller must stop composing it for the popup to go away. The image loads asynchronously and falls
 * back to a bundled placeholder if loading fails.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

@Composable
fun GameCardDetailsPopup(
    imageUrl: String,
    title: String,
    desc: String,
    onDismiss: () -> Unit,
) {
    // Dialog does not hide itself on a dismiss request; it only forwards the request to onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
    ) {

        // The transparent Surface means only the white panel and the close icon are visible, with
        // no backdrop in the 15dp gap around the panel.
        Surface(
            color = Color.Transparent,
        ) {
            // The close icon aligns to this outer Box's TopEnd, not to the panel's, which is what
            // lets it sit on the panel's corner.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The 15dp inset on the start, top and end (none at the bottom) moves the panel
                // away from the outer Box's top and right edges. The 30dp close icon at the outer
                // TopEnd therefore overlaps the panel corner instead of covering its content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 15.dp, end = 15.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // background comes before padding, so the 10dp padding falls inside the white
                    // rounded area rather than outside it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(12.dp)).padding(10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // clip comes after the size modifiers, so the 12dp rounded corners apply
                        // to the final 200dp-high cropped area. If the URL fails to load, the
                        // error painter shows the placeholder instead.
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp)
                                .height(200.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            error = painterResource(DrawableIds.imagePlaceholder),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = title,
                            modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                            color = ThemeColors.surfaceDark,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = currentFontFamily,
                        )
                        Text(
                            text = desc,
                            modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily,
                        )
                        Spacer(modifier = Modifier.height(15.dp))
                    }
                }
                // It is declared after the panel Box, so it is drawn on top of the panel.
                Image(
                    painter = painterResource(DrawableIds.icClose),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(30.dp).align(Alignment.TopEnd)
                        .shadow(0.5.dp, shape = CircleShape, clip = true)
                        .clickable(interactionSource = remember {
                            // The interaction source is remembered so the same instance is kept
                            // across recompositions.
                            MutableInteractionSource()
                        }, indication = ripple(bounded = false, radius = 25.dp)) {
                            // This is the same callback the dialog uses, so the icon and a system
                            // dismiss close the popup the same way.
                            onDismiss()
                        },
                    colorFilter = ColorFilter.tint(ThemeColors.closeIconTint)
                )
            }

        }
    }
}
