/*
 * Renders one menu entry as a tappable white card with three parts stacked top to bottom: a
 * cropped image in a 2:1 box, a row with the description at one end and the name at the other, and
 * an optional note. The view model supplies two things: whether the description is end-aligned,
 * and which of the two stored names to show. Tapping anywhere on the card passes the same menuItem
 * back through onItemClick.
 */
package net.fendevik.menu.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.menu.domain.model.MenuItem
import net.fendevik.menu.presentation.viewmodels.MenuViewModel

@Composable
fun MenuListItem(menuItem: MenuItem, onItemClick: (menuItem: MenuItem) -> Unit, viewModel: MenuViewModel) {
    // The padding comes before clickable, so the 10dp side and 4dp vertical margins around the
    // card are not part of the tap target. Only the card's own area responds to a tap.
    Surface(
        modifier = Modifier
            .padding(start = 10.dp, top = 4.dp, end = 10.dp, bottom = 4.dp)
            .clickable { onItemClick(menuItem) }
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
        elevation = 0.dp
    ) {
        // Main Column to organize everything
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start // Align items to the start
        ) {
            // Image (aspect ratio 2:1)
            Column(
                modifier = Modifier
                    .aspectRatio(2f),
                verticalArrangement = Arrangement
                    .Top,
                horizontalAlignment = Alignment
                    .Start
            ) {
                // One placeholder drawable is shown while the image loads and again if the load
                // fails. The image fills the box width and is cropped, and only the top corners
                // are rounded so it sits flush with the text below.
                AsyncImage(
                    model = menuItem.imageUrl,
                    contentDescription = menuItem.description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
                    placeholder = painterResource(id = R.drawable.fendevik_place_holder),
                    error = painterResource(id = R.drawable.fendevik_place_holder),
                    contentScale = ContentScale.Crop
                )
            }

            // Description and Name Row
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Only the description is forced left-to-right; the Row around it still follows
                // the ambient direction. Its width is capped at screen width divided by 1.4, so a
                // 360dp screen gives about 257dp and the rest is left for the spacer and the name.
                // When isStartAligned is true the text is aligned to End inside that box. A null
                // description renders as an empty string. Text beyond two lines is cut off because
                // no ellipsis is set.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Text(
                        text = menuItem.description ?: "",
                        modifier = Modifier
                            .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp),
                        color = AppColors.descriptionColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = currentFontFamily,
                        textAlign = if (viewModel.isStartAligned.value) TextAlign.End else TextAlign.Start,
                        maxLines = 2
                    )
                }

                // The weighted spacer takes all leftover width in the row. This pushes the name to
                // the row's far end.
                Spacer(modifier = Modifier
                    .weight(1f)
                )

                // The name comes from localizedName, which chooses between nameAr and nameEn. It
                // is kept to one line and ends with an ellipsis when too long.
                Text(
                    text = viewModel.localizedName(menuItem.nameAr, menuItem.nameEn),
                    color = AppColors.nameColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Note at the bottom
            menuItem.note?.let {
                // This line is shown only when note is non-null; an empty note still adds an empty
                // Text.
                Text(
                    text = it,
                    color = AppColors.noteColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
