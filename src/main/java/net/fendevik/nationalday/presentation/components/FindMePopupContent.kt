package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.iconTint
import net.fendevik.core.theme.ThemeColors.surfaceDark

/**
 * Built fresh on each recomposition of FindMePopup and holds no state of its own.
 */
internal class FindMePopupContent(
    private val onDismiss: () -> Unit,
    private val imageUrl: String
) {

    @Composable
    fun content() {
        // The card is inset 15dp on start, top and end. The 30dp close button aligned at TopStart
        // therefore overlaps the card's top-start corner. Its circular shadow clips it to a
        // circle. Its unbounded 25dp ripple reaches past the icon's 15dp radius.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Content layer
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 15.dp, end = 15.dp)
            ) {
                // The background is applied before the padding, so the 10dp padding lies inside
                // the white rounded card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Padding comes before height and clip, so the image occupies 210dp in total.
                    // The 200dp image is clipped inside the 5dp inset. If loading fails,
                    // image_error is drawn instead. Crop fills the box and cuts any overflow.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(5.dp)
                            .height(200.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        error = painterResource(R.drawable.image_error),
                        contentScale = ContentScale.Crop
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // surfaceDark text stays readable against the white card.
                    Text(
                        text = stringResource(R.string.find_me_message),
                        color = surfaceDark,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = currentFontFamily
                    )

                    // Matches the 16dp gap above the message, so the text sits evenly between the
                    // image and the card's bottom edge.
                    Spacer(modifier = Modifier.height(16.dp))

                }

            }

            // Close button at the top start corner
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier
                    .size(30.dp)
                    .align(Alignment.TopStart)
                    .shadow(elevation = 0.5.dp, shape = CircleShape, clip = true)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 25.dp),
                        onClick = { onDismiss() }
                    ),
                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(iconTint)

            )
        }
    }
}
