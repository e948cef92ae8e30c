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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * Shown only while called during composition; onDismiss must change caller state so this stops
 * being called, otherwise the dialog stays open.
 */
@Composable
fun showFindMePopup(imageUrl: String, onDismiss: () -> Unit) {
    // Back press and outside taps arrive here, and the close icon calls the same onDismiss, so
    // both paths share one handler.
    Dialog(onDismissRequest = onDismiss) {
        // Transparent surface keeps the dialog backdrop from showing around the rounded white
        // card.
        Surface(color = Color.Transparent) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Card is inset so the close button can sit over its top corner
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 15.dp, end = 15.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(12.dp))
                            .padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Any load failure shows the restaurant placeholder; Crop fills the fixed
                        // 200dp height without letterboxing.
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp)
                                .height(200.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            error = painterResource(R.drawable.restaurant_placeholder),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.lbl_search_me),
                            color = AppColors.bodyTextColor,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFonts.fontFamily
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
                // Declared after the card so it draws on top. TopStart of the outer box plus the
                // card's 15dp inset leaves the 30dp icon half overhanging the card corner. Its
                // unbounded 25dp-radius ripple spans 50dp, wider than the icon.
                Image(
                    painter = painterResource(R.drawable.ic_tr_close_gray),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.TopStart)
                        .shadow(0.5.dp, CircleShape, clip = true)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(bounded = false, radius = 25.dp)
                        ) {
                            onDismiss()
                        },
                    colorFilter = ColorFilter.tint(AppColors.iconTint())
                )
            }
        }
    }
}
