/*
 * Draws a top app bar with an optional back button, a centred one-line title and up to two action
 * icons, whose colours follow the container colour. Inside the material TopAppBar, a Box stacks an
 * optional background image under a Row that holds the controls. The back button runs the caller's
 * onBackClick if given, otherwise it navigates back with the navigator. Each clickable icon keeps
 * its own remembered interaction source so its press ripple is tracked on its own.
 */
package net.fendevik.core.basecomponents

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.navigateBack

/**
 * Every parameter but navigator has a default, so the smallest call gives a white bar with a back
 * button, an empty title and no action icons. Action icons take drawable resource ids, and each is
 * drawn only when its id is not null, whether or not its click callback is set.
 */
@Composable
fun BaseTopAppBar(
    navigator: DestinationsNavigator,
    modifier: Modifier = Modifier,
    title: String = "",
    showBackIcon: Boolean = true,
    elevation: Dp = 0.dp,
    @DrawableRes firstActionIcon: Int? = null,
    onFirstActionClick: (() -> Unit)? = null,
    @DrawableRes secondActionIcon: Int? = null,
    onSecondActionClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    containerColor: Color = Color.White,
    titleFontWeight: FontWeight = FontWeight.SemiBold,
    titleFontSize: TextUnit = 14.sp
) {
    // The gradient also needs AppConfig.isLoading to be true. For example, a Transparent container
    // with title "Home" while loading gets the gradient, while "Leap Plans" or a blank title gets
    // only fillMaxWidth.
    TopAppBar(
        // A transparent bar gets the gradient background, except for "Leap" titles and blank titles
        modifier = if (containerColor == Color.Transparent && AppConfig.isLoading && !title.startsWith("Leap", ignoreCase = true) && title.isNotBlank()) modifier
            .fillMaxWidth()
            .background(ThemeColors.gradientBrush) else modifier.fillMaxWidth(),
        backgroundColor = if (containerColor == Color.Transparent && AppConfig.isLoading && title.startsWith("Leap", ignoreCase = true)) Color.Transparent else containerColor,
        elevation = elevation,
    ) {
        // A supplied onBackClick replaces navigator.navigateBack() entirely; the two never both run.
        val onUp: () -> Unit = {
            if (onBackClick == null) navigator.navigateBack()
            else onBackClick()
        }
        // Each remember keeps its source across recompositions; sharing one source would make one
        // icon's press show on the others.
        val interactionSourceIconBack = remember {
            MutableInteractionSource()
        }
        val interactionSourceIcon1 = remember {
            MutableInteractionSource()
        }
        val interactionSourceIcon2 = remember {
            MutableInteractionSource()
        }
        Box {
            // Only an exact match with ThemeColors.brand adds this image; it is declared before
            // the Row, so the Box draws it underneath, cropped to fill the bar.
            if (containerColor == ThemeColors.brand) {
                Image(
                    painterResource(id = R.drawable.top_bar_background),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // statusBarsPadding keeps the controls below the system status bar. The title takes
            // weight 1f and so uses up all the free width, which leaves SpaceAround no space to
            // share out.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tint condition reduces to containerColor == Color.White: a white bar gets a
                // surfaceDark arrow, and any other colour, Transparent and brand included, gets a
                // white one.
                if (showBackIcon) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = null,
                        modifier = Modifier
                            .size(22.dp)
                            .clickable(
                                interactionSource = interactionSourceIconBack,
                                indication = ripple(bounded = false, radius = 25.dp),
                                onClick = onUp
                            ),
                        colorFilter = if (containerColor == Color.White && containerColor != Color.Transparent) ColorFilter.tint(ThemeColors.surfaceDark)
                        else ColorFilter.tint(Color.White),
                    )
                    // The 12dp gap is added only when the back icon is shown and at least one
                    // action icon exists.
                    if (firstActionIcon != null || secondActionIcon != null) Spacer(
                        modifier = Modifier.width(
                            12.dp
                        )
                    )
                }
                // The text is centred within its own weighted slot, not across the whole bar, so a
                // back icon with no action icons shifts the centre to the right. Long titles are
                // cut to one line with an ellipsis.
                Text(
                    text = title,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .weight(1f)
                        .padding(10.dp),
                    color = if (containerColor == Color.White && containerColor != Color.Transparent) ThemeColors.surfaceDark else Color.White,
                    fontSize = titleFontSize,
                    fontWeight = titleFontWeight,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // This row is composed only when at least one action id is set, and each icon
                // inside is guarded again.
                if (firstActionIcon != null || secondActionIcon != null)
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(0.dp)) {
                        if (firstActionIcon != null) {
                            // Action icons use actionIconTint on a white bar and white on any
                            // other colour, unlike the back arrow, which uses surfaceDark on
                            // white.
                            Image(
                                painter = painterResource(
                                    id = firstActionIcon
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(22.dp)
                                    .clickable(
                                        interactionSource = interactionSourceIcon1,
                                        indication = ripple(bounded = false, radius = 25.dp),
                                    ) {
                                        // If onFirstActionClick is null, a tap still shows the
                                        // ripple but does nothing.
                                        onFirstActionClick?.invoke()
                                    },
                                colorFilter = if (containerColor != Color.White) ColorFilter.tint(Color.White)
                                else ColorFilter.tint(ThemeColors.actionIconTint)
                            )
                        }
                        // The padding comes before size, so this icon takes 12dp + 24dp = 36dp of
                        // width. Since clickable comes after size, only the 24dp icon responds to
                        // taps and the gap does not.
                        if (secondActionIcon != null) {
                            Image(
                                painter = painterResource(
                                    id = secondActionIcon
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .size(24.dp)
                                    .clickable(
                                        interactionSource = interactionSourceIcon2,
                                        indication = ripple(bounded = false, radius = 25.dp),
                                    ) {
                                        // If onSecondActionClick is null, a tap shows the ripple
                                        // and has no other effect, as with the first icon.
                                        onSecondActionClick?.invoke()
                                    },
                                colorFilter = if (containerColor != Color.White) ColorFilter.tint(Color.White)
                                else ColorFilter.tint(ThemeColors.actionIconTint)
                            )
                        }
                    }
            }
        }
    }

}
